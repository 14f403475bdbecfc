/*
 * Dialog click listener that forwards the captured JsResult, the dialog and the clicked button
 * index to Kh.b, Kh.c or Kh.a according to kind.
 */
package app.dispatch4;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Kh;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int kind;

    public JsResultClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    // 按 kind 把对话框点击交给 Kh 的对应静态方法
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Kh.b(result, dialog, which);
                return;
            case 1:
                Kh.c(result, dialog, which);
                return;
            // Every kind other than 0 and 1, for example 2, reaches Kh.a.
            default:
                Kh.a(result, dialog, which);
                return;
        }
    }
}
