package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.callbacks.OfferingsCallback;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.qonversion.android.sdk.Qonversion;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Purchase screen state: the yearly product is preselected, loading starts true, PACK_3 is the
 * initial pack, and ownedPacks stays null until IapPackUpdate runs.
 */
public final class IapBasicViewModel extends ViewModel {
    public final MutableLiveData offerings = new MutableLiveData();
    public final MutableLiveData selectedProductId = new MutableLiveData("ds_android_yearly");
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);
    public final MutableStateFlow packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
    public final StateFlow packState = FlowKt.asStateFlow(this.packFlow);
    public final MutableStateFlow ownedPacks = StateFlowKt.MutableStateFlow(null);

    public IapBasicViewModel() {
        // Offerings are requested once per instance; the callback receives this.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 18));
    }
}
