package app.sketch.ui

import adlisteners.AdLoadResultCallback
import ads.config.AdFormat
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.ConsentFormStatusMap
import app.ads6.AppUtils
import app.ads6.CommonUtils
import app.db.schema.DownloadTracker
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao
import app.sync.semaphore.ErrorHandler
import app.sync.semaphore.ErrorResult
import app.ui.adapter.CategoryDownloadViewHolder
import app.ui.adapter.LocalModelViewHolder
import app.ui.adapter.OfflineCategoryViewHolder
import callbacks.AdCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.ump.FormError
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff_2
import com.inmobi.media.Hc_2
import com.inmobi.media.ci
import com.inmobi.media.gk
import com.inmobi.media.va_2
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.createAdInfo
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import content.HttpClientConfig
import coroutines.HandlerDispatcher
import events.EventBus
import geometry.PackedOffset
import http.HeaderBuilder
import http.HeaderEntry
import http.HeaderName
import java.util.concurrent.atomic.AtomicBoolean
import layout.LayoutBounds
import onboarding.OnboardingClickListener
import sqlite.SqlConnection
import state.SnapshotMutableState
import tasks.DelayedRunnable
import views.hide
import views.show

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the DispatchLambda branch
 * for kind 0 (variant A's tool selection), unchanged. No screen in the build creates it with that
 * role.
 */
private fun variantABranch(target: Any?, argument: Any?, o: Any?) {
        when (0) {
            0 -> {
                o as TextView
                (target as SketchVariantAFragment).selectTool(argument as SketchToolFunction)
            }

        }
}
