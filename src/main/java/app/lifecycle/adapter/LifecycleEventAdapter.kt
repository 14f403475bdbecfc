/*
 * Adapts lifecycle events to one of five behaviours, chosen by kind when the object is built. The
 * behaviours are: placing a fragment in a view holder, removing a handler callback on destroy,
 * fanning events out to an e_2 and then a chained delegate, running a StartAction on start, and
 * dispatching through handler lists cached per class. Each secondary constructor fixes its kind,
 * and kinds 1 and 3 come only from the primary constructor.
 */
package app.lifecycle.adapter

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.A_2
import androidx.lifecycle.B_2
import androidx.lifecycle.C_2
import androidx.lifecycle.b_2
import androidx.lifecycle.d_2
import androidx.lifecycle.e_2
import androidx.lifecycle.r_2
import androidx.lifecycle.t_2
import deferred.StartAction
import invalidation.InvalidateRunnable

/** Lifecycle observer whose reaction to events is selected by [kind]. */
class LifecycleEventAdapter(
    val kind: Int,
    val target: Any?,
    val delegate: Any?,
) : A_2 {
    constructor(target: e_2, delegate: A_2?) : this(2, target, delegate)
    constructor(delegate: FragmentStateAdapter, target: FragmentViewHolder) : this(0, target, delegate)
    constructor(target: B_2) : this(
        kind = 4,
        target = target,
        delegate = target.let { obj ->
            val cache = d_2.c
            val key = obj.javaClass
            cache.a[key] ?: cache.a(key, null)
        },
    )

    override fun onStateChanged(source: C_2, event: r_2) {
        when (kind) {
            0 -> {
                val adapter = delegate as FragmentStateAdapter
                // The adapter calls c(this) on the source lifecycle and tries placement only when
                // K() is false. Placement also needs the item view to be attached to a window.
                if (!adapter.fragmentManager.K()) {
                    source.getLifecycle().c(this)
                    val holder = (target as FragmentViewHolder)
                    if ((holder.itemView as FrameLayout).isAttachedToWindow) {
                        adapter.placeFragmentInViewHolder(holder)
                    }
                }
            }
            1 -> {
                if (event == r_2.ON_DESTROY) {
                    val handler = (target as Handler)
                    val callback = (delegate as InvalidateRunnable)
                    handler.removeCallbacks(callback)
                    source.getLifecycle().c(this)
                }
            }
            2 -> {
                val observer = target as e_2
                when (event) {
                    r_2.ON_CREATE -> observer.onCreate(source)
                    r_2.ON_START -> observer.onStart(source)
                    r_2.ON_RESUME -> observer.onResume(source)
                    r_2.ON_PAUSE -> observer.onPause(source)
                    r_2.ON_STOP -> observer.onStop(source)
                    r_2.ON_DESTROY -> observer.onDestroy(source)
                    // The else branch uses ON_ANY as a catch-all key, so it is rejected here as a
                    // delivered event.
                    r_2.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                // The delegate sees each event only after the target has handled it.
                val next = delegate as A_2?
                next?.onStateChanged(source, event)
            }
            3 -> {
                if (event == r_2.ON_START) {
                    (target as t_2).c(this)
                    (delegate as StartAction).execute()
                }
            }
            else -> {
                val callbackInfo = delegate as b_2
                val map = callbackInfo.a
                val handlers = map[event] as List<*>?
                val wrapped = target as B_2
                b_2.a(handlers, source, event, wrapped)
                // Handlers stored under ON_ANY run for every event, after the ones keyed to that
                // event. A key with no entry passes null.
                b_2.a(map[r_2.ON_ANY] as List<*>?, source, event, wrapped)
            }
        }
    }
}
