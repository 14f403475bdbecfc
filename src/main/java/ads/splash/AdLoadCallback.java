package ads.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdLoadCallback implements Function1 {
    private final int mode;
    private final SplashAdController owner;
    private final LoadAttempt request;

    public AdLoadCallback(SplashAdController splashAdController, LoadAttempt attempt, int mode) {
        this.mode = mode;
        this.owner = splashAdController;
        this.request = attempt;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                String error = (String) obj;
                SplashAdController controller = this.owner;
                if (controller.finished.get()) {
                    return Unit.INSTANCE;
                }

                LoadAttempt attempt = this.request;
                if (error == null) {
                    AdLoadStatus status = AdLoadStatus.LOAD_SUCCESS;
                    controller.states.put(attempt.id, new AdLoadState(status, null));
                    if (((Boolean) controller.canShowSplash.invoke()).booleanValue() && controller.remainingMillis() > 0) {
                        controller.onLoadSuccess(attempt.id, "INTER");
                    }
                } else {
                    controller.onLoadFailed(attempt.id, error);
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
                    AdLoadStatus status = AdLoadStatus.LOAD_SUCCESS;
                    controller.states.put(attempt.id, new AdLoadState(status, null));
                    if (((Boolean) controller.canShowSplash.invoke()).booleanValue() && controller.remainingMillis() > 0) {
                        controller.onLoadSuccess(attempt.id, "NATIVE");
                    }
                } else {
                    controller.onLoadFailed(attempt.id, "no_fill_or_not_ready");
                }

                return Unit.INSTANCE;
            }
        }
    }
}
