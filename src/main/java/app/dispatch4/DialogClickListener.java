/*
 * Dialog click listener whose kind, fixed at construction, decides how the two untyped fields are
 * cast. Kinds 0 and 1 treat them as a geolocation callback and a string, passed with the dialog
 * and button to Kh. Any other kind treats them as an activity and an app entry.
 */
package app.dispatch4;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.fragment.app.FragmentActivity;

import apps.AppEntry;
import app.util5.CommonUtils;

import com.inmobi.media.Kh;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Held as Object; the cast in onClick throws ClassCastException if its type does not match the
     * branch that kind selects.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // 按 kind 处理对话框点击
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Kh.a((GeolocationPermissions.Callback) first, (String) second, dialog, which);
                return;
            case 1:
                Kh.b((GeolocationPermissions.Callback) first, (String) second, dialog, which);
                return;
            default:
                // 打开商店页
                AppEntry entry = (AppEntry) second;
                CommonUtils.openPlayStore((FragmentActivity) first, entry.id);
                return;
        }
    }
}
