package app.home;

import androidx.lifecycle.N_2;
import androidx.lifecycle.ViewModel;
import app.remoteconfig.RemoteConfigReader;
import app.ui2.AppConfigs;
import lazyvalue.LazyValue2;

public final class AutoLockViewModel extends ViewModel {
    public final N_2 autoLockDelay;
    public final N_2 autoLockEnabled;
    public final N_2 autoLockLocked;
    public final N_2 autoLockVisible;

    /**
     * All four states start false. autoLockDelay is then overwritten with the remote
     * "key_auto_lock_trace" flag.
     */
    public AutoLockViewModel() {
        Boolean bool = Boolean.FALSE;
        this.autoLockEnabled = new N_2(bool);
        this.autoLockDelay = new N_2(bool);
        this.autoLockVisible = new N_2(bool);
        this.autoLockLocked = new N_2(bool);
        LazyValue2 lazy = AppConfigs.configLazy;
        this.autoLockDelay.k(new RemoteConfigReader().getBoolean("key_auto_lock_trace"));
    }
}
