/*
 * Routes a view's attach and detach events to one owner, chosen by kind, casting target to that
 * kind's type, so a wrong target type throws ClassCastException. On attach, kinds 0 and 4 register
 * accessibility listeners and kind 1 sets its flow to true. Every other kind ignores attach. On
 * detach, kinds 0 and 4 unregister those listeners and kind 1 sets the flow to false. Kinds 2 and
 * 3 drop a popup's layout listener, kind 5 may dispose Compose content, and any other kind cancels
 * a job. Kinds 2, 3 and the fallback also remove this listener from the view, so they act only
 * once.
 */
package app.dispatch3

import android.view.View
import app.accessibility.TouchListenerAdapter
import app.flow.MutableValueFlow
import app.hostview.AccessibilityHelper
import app.hostview.ComposeHostView
import app.jobs.CoroutineJob
import app.menu.CascadingPopup
import app.menu.MenuPopup
import app.sequences.SequenceBuilders
import app.viewcompat.ParentLookup
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class AttachStateListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            // Registers only when the listener and manager are both set and the file reports it is
            // attached to a window.
            0 -> (target as MediaFile).let { file -> if (file.touchExplorationListener != null && file.accessibilityManager != null && file.isAttachedToWindow) { file.accessibilityManager!!.addTouchExplorationStateChangeListener(TouchListenerAdapter(file.touchExplorationListener!!)) } }
            1 -> (target as MutableValueFlow).update(true)
            4 -> (target as AccessibilityHelper).let { helper -> val manager = helper.accessibilityManager; manager.addAccessibilityStateChangeListener(helper.accessibilityStateListener); manager.addTouchExplorationStateChangeListener(helper.touchExplorationListener) }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> (target as MediaFile).let { file -> if (file.touchExplorationListener != null && file.accessibilityManager != null) { file.accessibilityManager!!.removeTouchExplorationStateChangeListener(TouchListenerAdapter(file.touchExplorationListener!!)) } }
            1 -> (target as MutableValueFlow).update(false)
            // A ViewTreeObserver that is no longer alive throws when listeners are removed from
            // it, so it is first replaced with the view's current observer.
            2 -> (target as MenuPopup).let { popup -> if (popup.treeObserver != null) { if (!popup.treeObserver.isAlive) popup.treeObserver = view.viewTreeObserver; popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener) }; view.removeOnAttachStateChangeListener(this) }
            3 -> (target as CascadingPopup).let { popup -> if (popup.treeObserver != null) { if (!popup.treeObserver.isAlive) popup.treeObserver = view.viewTreeObserver; popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener) }; view.removeOnAttachStateChangeListener(this) }
            // Pending callbacks are removed first, so a queued update cannot run after the view
            // has left the window.
            4 -> (target as AccessibilityHelper).let { helper -> helper.handler.removeCallbacks(helper.pendingUpdate); val manager = helper.accessibilityManager; manager.removeAccessibilityStateChangeListener(helper.accessibilityStateListener); manager.removeTouchExplorationStateChangeListener(helper.touchExplorationListener) }
            // Disposes the content unless one of the parents carries the tag set to true
            5 -> (target as ComposeHostView).let { hostView -> var found = false; for (parent in SequenceBuilders.generate(hostView.parent, ParentLookup.INSTANCE)) { if (parent is View && parent.getTag(R.id.tag_accessibility_heading) as? Boolean ?: false) { found = true; break } }; if (!found) hostView.disposeContent() }
            else -> { view.removeOnAttachStateChangeListener(this); (target as CoroutineJob).cancel(null) }
        }
    }
}
