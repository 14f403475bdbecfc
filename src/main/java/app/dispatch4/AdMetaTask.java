/*
 * Runnable that defers one static la_2 call with the captured target and ad meta info, with kind
 * choosing which call.
 */
package app.dispatch4;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.la_2;

// 按 kind 把 target 与 info 交给 la_2 的对应静态方法
public final class AdMetaTask implements Runnable {
    public final la_2 target;
    public final AdMetaInfo info;
    public final int kind;

    public AdMetaTask(la_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                la_2.b(target, info);
                return;
            // Every kind except 0, such as 1 or -3, lands here and calls la_2.a.
            default:
                la_2.a(target, info);
                return;
        }
    }
}
