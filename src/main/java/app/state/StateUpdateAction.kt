/*
 * Applies an update to a ReadScope: config is compared by reference and name by value before each
 * is copied in, while state, extra and extras are overwritten every time.
 */
package app.state

import callbacks.AdLoadResultCallback
import kotlin.jvm.internal.Lambda

class StateUpdateAction(val store: ReadScope,
                        val flag: StateRecord,
                        val config: ConfigHelper,
                        val name: String,
                        val extra: Any?,
                        val extras: Array<Any>) : Lambda<Unit>(0), () -> Unit {
  override fun invoke() {
    val scope = store
    var changed = false
    val oldConfig = scope.config
    val newConfig = config
    if(oldConfig !== newConfig) {
      scope.config = newConfig
      changed = true
    }
    val oldName = scope.name
    val newName = name
    if(oldName != newName) {
      scope.name = newName
      changed = true
    }
    scope.state = flag
    scope.extra = extra
    scope.extras = extras
    val callback = scope.callback
    // Only a change of config or name disposes the existing callback, clears it and refreshes the
    // scope; updates to state or extras alone keep the callback.
    if (callback != null && changed) {
      (callback as AdLoadResultCallback).dispose()
        scope.callback = null
        scope.refresh()
      return
    }
  }
}
