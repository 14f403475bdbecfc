/*
 * Runnable that maps a fixed kind to one no-argument static call: kinds 0 to 2 each call a
 * different class, kind 3 does nothing, and any other kind only writes a debug log line.
 */
package app.dispatch4;

import android.util.Log;

import com.inmobi.media.x5_2;
import com.inmobi.media.zk;
import com.inmobi.sdk.InMobiSdk;

// 按 kind 执行对应的无参静态动作
public final class CameraPipelineTask implements Runnable {
    public final int kind;

    public CameraPipelineTask(int kind) {
        this.kind = kind;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                x5_2.H();
                break;
            case 1:
                zk.d();
                break;
            case 2:
                InMobiSdk.b();
                break;
            case 3:
                break;
            // Kind 4, 7 or -1 all reach this logging branch.
            default:
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
        }
    }
}
