package app.ui2;

// Cases 1-3 moved unchanged out of CallbackRunnable.run; this file stays out of the build. They call
// billing and ad-SDK internals; the app constructs CallbackRunnable with mode 0 alone.

import com.qonversion.android.sdk.internal.QonversionInternal;
import kotlin.jvm.functions.Function0;

final class CallbackRunnableLeftOut {
    public final int mode = 0;
    public final Function0 callback = null;

    public final void run() {
        switch (this.mode) {
            case 1:
                QonversionInternal.a(this.callback);
                return;
            case 2:
                com.vungle.ads.internal.util.J_2.b(this.callback);
                return;
            case 3:
                com.vungle.ads.internal.util.J_2.a(this.callback);
                return;
        }
    }
}
