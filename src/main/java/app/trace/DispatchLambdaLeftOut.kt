package app.trace

// Roles moved unchanged out of DispatchLambda.kt; this file stays out of the build.

import ads.interstitial.MultiRoleHandler
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.ads6.AppUtils
import app.constraint.TrackerController
import app.constraint.TrackerListener
import app.dispatch2.LambdaDispatcher
import app.flow.ObservableValue
import app.home.AlbumListViewModel
import app.home.AutoLockViewModel
import app.home.CloudViewModel
import app.home.FavouriteViewModel
import app.home.FeedbackViewModel
import app.home.MainViewModel
import app.home.OfflineModeViewModel
import app.home.OrderListViewModel
import app.home.PrepareViewModel
import app.home.RatedOrderViewModel
import app.home.SearchViewModel
import app.lazyinit.HandlerInitializer
import app.node.ValueSource
import app.onboarding.ActivityProvider
import app.onboarding.FullNativeOnboardingFragment
import app.onboarding.OnboardingPageFragment
import app.onboarding.model.FullNativeViewModel
import app.onboarding.model.OnboardingViewModel
import app.permission.PermissionFragment
import app.permission.check.isGranted
import app.permission.scope.ExplainScope
import app.permission.scope.ForwardScope
import app.registry.TypeRegistry
import app.ui.category.CategoryDependencyProvider
import app.ui.category.DevicePhotoDependencyProvider
import app.ui.category.ListModelActivityProvider
import app.ui.category.ListModelFragment2
import app.ui.category.ListModelFragmentProvider
import app.ui.category.ListModelOfflineFragmentProvider
import ui.progress.ProgressAdapter
import app.ui.progress.ProgressHost
import app.util5.CommonUtils
import app.values.FragmentHolder
import app.values.MediaFile
import app.values.NavEntry
import app.webview.FragmentArgumentsLambda
import camera.CameraLazyProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder.ExclusiveRequestFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature.RequestFeatureFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import onboarding2.OnboardingFragmentProvider
import orderdetail.FragmentProvider

// They serve CommonOnboardingV3Fragment and its page (app.onboarding.OnboardingPageFragment), another version of the module onboarding that stays out of the build.
private fun DispatchLambda.leftOutCases838(): Any? {
    when (0) {
        2 -> {
            val cof = target as CommonOnboardingV3Fragment
            CommonUtils.createViewModel(
                FullNativeViewModel::class,
                ((source as OnboardingFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                cof.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(cof),
                null
            )
        }
        3 -> {
            val cof = target as CommonOnboardingV3Fragment
            CommonUtils.createViewModel(
                OnboardingViewModel::class,
                ((source as OnboardingFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                cof.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(cof),
                null
            )
        }
        7 -> {
            val f = target as OnboardingPageFragment
            CommonUtils.createViewModel(
                FullNativeViewModel::class,
                ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
    }
    return null
}
