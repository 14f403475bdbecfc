/*
 * Holds the auto-lock switches and the trace opacity as LiveData for a screen to observe and
 * change. All four boolean streams start false, then the delay flag is overwritten from a
 * remote-config boolean while the object is built. Opacity starts at 50 and changes only through
 * its two setters.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.remoteconfig.RemoteConfigReader;
import app.ui2.AppConfigs;
import kotlin.Lazy;

public final class AutoLockViewModel extends ViewModel {
    public final MutableLiveData<Boolean> autoLockDelay;
    public final MutableLiveData<Boolean> autoLockEnabled;
    public final MutableLiveData<Boolean> autoLockLocked;
    public final MutableLiveData<Boolean> autoLockVisible;

    public AutoLockViewModel() {
        Boolean bool = Boolean.FALSE;
        this.autoLockEnabled = new MutableLiveData<>(bool);
        this.autoLockDelay = new MutableLiveData<>(bool);
        this.autoLockVisible = new MutableLiveData<>(bool);
        this.autoLockLocked = new MutableLiveData<>(bool);
        Lazy lazy = AppConfigs.INSTANCE.getConfigLazy();
        // This runs after the four fields exist, so the remote value replaces the false default
        // instead of meeting a null field.
        this.autoLockDelay.setValue(new RemoteConfigReader().getBoolean("key_auto_lock_trace"));
    }

    /** The traced picture's opacity in percent; the slider and the picture follow it. */
    public final MutableLiveData<Float> opacity = new MutableLiveData<>(50f);

    public final void setOpacity(float value) {
        opacity.setValue(value);
    }

    /** Puts the opacity back in the middle of its range. */
    public final void resetToMiddle() {
        opacity.setValue(50f);
    }

    public final void setAutoLock(boolean enabled) {
        autoLockEnabled.setValue(enabled);
    }
}
