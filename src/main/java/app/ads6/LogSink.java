/*
 * Output for log text, with separate methods for debug and error messages.
 */
package app.ads6;

public interface LogSink {
    void logDebug(String message);

    void logError(String message);
}
