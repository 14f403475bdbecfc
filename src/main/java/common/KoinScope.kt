package common

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope as koinScopeOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The Koin scope [component] resolves its view models in: its own scope if it has one, else Koin's root scope. */
@OptIn(KoinInternalApi::class)
fun getKoinScope(component: ComponentCallbacks): Scope = component.koinScopeOf()
