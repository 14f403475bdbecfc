/*
 * Function value that returns the current session state on every call, read through the holder of
 * AppComponent.instance; INSTANCE is a shared zero-arity copy.
 */
package session2

import appstate.AppComponent
import appstate.SessionState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.s_2

class SessionProvider(arity: Int) : s_2(arity), Function0<SessionState> {
    override fun invoke(): SessionState {
        return AppComponent.instance.holder.get().sessionState.value
    }

    companion object {
        @JvmField
        val INSTANCE = SessionProvider(0)
    }
}
