package app.init

import callbacks.CompletionCallback

/** The end of the launch set-up: once the splash ads are over, [action] runs. */
class InitCallback(val action: Runnable) : CompletionCallback, Runnable {
    override fun run() {
        action.run()
    }
}
