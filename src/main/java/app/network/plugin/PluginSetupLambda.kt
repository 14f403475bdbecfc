package app.network.plugin

import plugin.PluginResult

/**
 * The kinds of app.di2.AppSetupLambda whose arguments are library internals (the Ktor client's
 * plugin setup among them), moved here from it; [kind] selects which body runs. Nothing in the
 * app calls them, and the classes they take are not in the build.
 */
class PluginSetupLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The argument is neither stored nor read. Every instance built this way runs the kind 27
     * body, exactly as PluginSetupLambda(27) would.
     */
    constructor(config: Me.e_2) : this(27)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            4 -> {
                val p1 = p1 as Fc.i_2
                p1.a(0L)
                return Unit
            }
            7 -> {
                val p1 = p1 as Me.d_2
                val logger = Se.q_2.a

                p1.e.f(Ve.f_2.i, Kc.A_2(3, null, 3))

                val phase = We.e_2.g
                val handler = Se.p_2(p1, null)
                // Both p1.f registrations use the same phase, and the Se.p_2 handler is added
                // before Kc.A_2(3, null, 4). Swapping the two lines reverses that order.
                p1.f.f(phase, handler)
                p1.f.f(phase, Kc.A_2(3, null, 4))
                return Unit
            }
            9 -> {
                val p1 = p1 as Qe.e_2
                return Unit
            }
            26 -> {
                val p1 = p1 as Te.b_2
                p1.a(Se.a_2.c, Se.c_2(3, null))
                p1.a(Se.a_2.b, Se.d_2(2, null))
                return Unit
            }
            27 -> {
                val p1 = p1 as Se.t_2
                // Both steps act on the same p1: c is cleared, then add is called on p1.a with a
                // fresh Se.k_2 instance on every invocation.
                p1.c = false
                val validator = Se.k_2(2, null)
                p1.a.add(validator)
                return Unit
            }

            28 -> {
                val p1 = p1 as Te.b_2
                val responseHandler = Me.b_2(3, null)
                p1.a.h.f(We.a_2.f, responseHandler)
                return Unit
            }
            else -> {
                val p1 = p1 as Te.b_2
                (p1.b as Se.p0_2).javaClass
                val logger = Se.s_2.a()
                // The warning is logged on every invocation, not just once.
                val message = "The SaveBodyPlugin plugin is deprecated and can be safely removed. " + "Request bodies are now saved in memory by default for all non-streaming responses."
                logger.warn(message)
                return Unit
            }
        }
    }
}

/**
 * Case 28 of app.startup.DefinitionLambda, moved here from it: it takes a client plugin and its
 * result, which are not in the build.
 */
class PluginHookLambda(private val caseId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (caseId) {
            28 -> {
                val session = first as NetworkPlugin
                val context = second as PluginResult
                Unit
            }
            else -> Unit
        }
    }
}
