/*
 * Adapts several callback function types to a LiveData Observer. The constructor overload chosen
 * sets kind, and onChanged casts function back to the matching type and invokes it with the
 * emitted value. Kinds 0 and 1 share a branch, and every kind above 7 goes to the
 * OfferingUiCallback branch. equals and hashCode depend only on the wrapped function, so two
 * wrappers around the same function compare equal, and a fresh wrapper can match one that is
 * already registered.
 */
package app.splash

import androidx.lifecycle.Observer
import app.callbacks.CallbackDispatcher
import kotlin.jvm.internal.FunctionAdapter
import app.startup.MainActivityClickHandler
import app.dispatch4.OfferingUiCallback
import orderdetail.OrderDetailCallback
import requests.RequestObserver

class ObserverFunctionWrapper : Observer<Any?>, FunctionAdapter {
    // selects which wrapped callback type the function holds
    @JvmField
    val kind: Int
    /**
     * Stored as a plain Function1 and cast back to its concrete type in onChanged, according to
     * kind.
     */
    @JvmField
    val function: Function1<*, *>

    constructor(function: CallbackDispatcher) {
        this.kind = 0
        this.function = function
    }

    /**
     * Only the overload choice matters here; kind 1 dispatches exactly like kind 0.
     */
    constructor(function: CallbackDispatcher, variant: Byte) {
        this.kind = 1
        this.function = function
    }

    constructor(function: MainActivityClickHandler) {
        this.kind = 3
        this.function = function
    }

    constructor(function: RequestObserver) {
        this.kind = 6
        this.function = function
    }

    constructor(function: OrderDetailCallback) {
        this.kind = 7
        this.function = function
    }

    constructor(function: OfferingUiCallback) {
        this.kind = 8
        this.function = function
    }

    /**
     * The variant arguments of these overloads only select kinds 9 to 12, and all of them reach
     * the else branch in onChanged.
     */
    constructor(function: OfferingUiCallback, variant: Byte) {
        this.kind = 9
        this.function = function
    }

    constructor(function: OfferingUiCallback, variant: Char) {
        this.kind = 10
        this.function = function
    }

    constructor(function: OfferingUiCallback, variant: Int) {
        this.kind = 11
        this.function = function
    }

    constructor(function: OfferingUiCallback, variant: Short) {
        this.kind = 12
        this.function = function
    }

    override fun onChanged(value: Any?) {
        when (this.kind) {
            0, 1 -> {
                (this.function as CallbackDispatcher).invoke(value)
            }

            3 -> {
                (this.function as MainActivityClickHandler).invoke(value)
            }

            6 -> {
                (this.function as RequestObserver).invoke(value)
            }

            7 -> {
                (this.function as OrderDetailCallback).invoke(value)
            }

            else -> {
                (this.function as OfferingUiCallback).invoke(value)
            }
        }
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its function delegate
     * equals this wrapper's function, whatever its own class or kind.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        val a = this.function
        val b = other.getFunctionDelegate()
        return a == b
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    /**
     * Matches equals by hashing only the wrapped function.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
