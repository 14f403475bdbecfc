package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class RunOnTaskDoneListener(@JvmField val owner: RemoteConfigListener) : OnFailureListener, OnCompleteListener<Any?> {
    override fun onComplete(it: Task<Any?>) {
        // Clearing the callback after running it makes the callback fire at most once, even if both
        // completion and failure are delivered.
        owner.callback?.run()
        owner.callback = null
    }

    override fun onFailure(it: Exception) {
        owner.callback?.run()
        owner.callback = null
    }
}
