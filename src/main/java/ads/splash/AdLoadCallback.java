/*
 * Passes one ad load result to a SplashAdController as a Kotlin callback, and the mode fixed at
 * construction decides how the argument is read. Mode 0 takes a nullable error String and reports
 * successes as "INTER". Any other mode takes a Boolean and reports successes as "NATIVE". Once the
 * controller's finished flag is set, both paths do nothing.
 */
package ads.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdLoadCallback implements Function1<Object, Unit> {
    private final int mode;
    private final SplashAdController owner;
    private final LoadAttempt request;

    public AdLoadCallback(SplashAdController splashAdController, LoadAttempt attempt, int mode) {
        this.mode = mode;
        this.owner = splashAdController;
        this.request = attempt;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Any mode other than 0 takes the default branch, so an argument of the wrong type fails
        // with ClassCastException at the cast below.
        switch (this.mode) {
            case 0: {
                String error = (String) obj;
                SplashAdController controller = this.owner;
                if (controller.finished.get()) {
                    return Unit.INSTANCE;
                }

                LoadAttempt attempt = this.request;
                // A null error means the load succeeded.
                if (error == null) {
                    LoadStatus status = LoadStatus.LOAD_SUCCESS;
                    // The success is recorded under the attempt's name even when the ad won't be
                    // shown.
                    controller.states.put(attempt.getName(), new State(status, null));
                    // onLoadSuccess runs only while splash ads are enabled and time is left; a
                    // remainingMillis() of 0 or less skips it.
                    if (((Boolean) controller.isEnableShowSplashAds.invoke()).booleanValue() && controller.remainingMillis() > 0) {
                        controller.onLoadSuccess(attempt.getName(), "INTER");
                    }
                } else {
                    controller.onLoadFailed(attempt.getName(), error);
                }

                return Unit.INSTANCE;
            }
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SplashAdController controller = this.owner;
                if (controller.finished.get()) {
                    return Unit.INSTANCE;
                }

                LoadAttempt attempt = this.request;
                if (booleanValue) {
                    LoadStatus status = LoadStatus.LOAD_SUCCESS;
                    controller.states.put(attempt.getName(), new State(status, null));
                    if (((Boolean) controller.isEnableShowSplashAds.invoke()).booleanValue() && controller.remainingMillis() > 0) {
                        controller.onLoadSuccess(attempt.getName(), "NATIVE");
                    }
                } else {
                    // A false result carries no reason of its own, so a fixed reason string is
                    // reported.
                    controller.onLoadFailed(attempt.getName(), "no_fill_or_not_ready");
                }

                return Unit.INSTANCE;
            }
        }
    }
}
