package app.ui.adapter

// Roles moved unchanged out of ClickListener; this file stays out of the build. They are the
// work of library classes that nothing in the app calls or creates (a permission chain's
// dialog, Mintegral's feedback layout, Moloco's ad renderer, InMobi's ad view), whose shortened
// names no served package or app class holds, so the app's roles could not compile beside them.

import android.view.View
import android.widget.RadioButton
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.inmobi.media.wj
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2
import dialogs.ChainDialogFragment
import tasks.ChainTask

fun libraryClick(clickType:Int, owner:Any, payload:Any, view:View){
        when(clickType){
            8-> {
                // The dialog is dismissed before the chain continues, so proceed runs with the
                // dialog already closed.
                val dialogFragment = owner as ChainDialogFragment
                val chainTask = payload as ChainTask
                dialogFragment.dismiss()
                chainTask.proceed()
            }
            9-> FeedBackLinerLayout.b(owner as FeedBackLinerLayout, payload as RadioButton, view)
            10->{ (owner as f_2).a.a(payload as String)}
            19-> wj.a(owner as wj, payload as Image, view)
        }
}
