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
 * Same purchase state as IapBasicViewModel plus a tag string. ownedPacks stays null until
 * IapOnePackUpdate sets it.
 */
public final class IapOnePackNoAdViewModel extends ViewModel {
    public final String tag;
    public final MutableLiveData offerings;
    public final MutableLiveData selectedProductId;
    public final MutableLiveData loading;
    public final MutableStateFlow packFlow;
    public final StateFlow packState;
    public final MutableStateFlow ownedPacks;

    public IapOnePackNoAdViewModel() {
        this.tag = "IapOnePackNoAdViewModel";
        this.offerings = new MutableLiveData();
        this.selectedProductId = new MutableLiveData("ds_android_yearly");
        this.loading = new MutableLiveData(Boolean.TRUE);
        this.packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
        this.packState = FlowKt.asStateFlow(this.packFlow);
        this.ownedPacks = StateFlowKt.MutableStateFlow(null);
        // Called last so every field is set before the callback, which receives this, can run.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }
}
