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

import kotlin.collections.EmptyList;

public final class IapViewModel extends ViewModel {
    public final MutableLiveData offerings = new MutableLiveData();
    public final MutableLiveData selectedProductId = new MutableLiveData("ds_android_yearly");
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);
    /**
     * packState wraps packFlow, so packFlow must be initialised first. It starts with PACK_3 until
     * IapDataUpdate replaces it.
     */
    public final MutableStateFlow packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
    public final StateFlow packState = FlowKt.asStateFlow(this.packFlow);
    public final MutableStateFlow ownedPacks = StateFlowKt.MutableStateFlow(null);
    public final StateFlow listState;
    public final MutableStateFlow timeLimitFlow;
    public final StateFlow timeLimitState;

    public IapViewModel() {
        // No field keeps this flow; listState is its only holder, and it starts as an empty list.
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.listState = FlowKt.asStateFlow(mutableStateFlow);
        this.timeLimitFlow = StateFlowKt.MutableStateFlow(null);
        this.timeLimitState = FlowKt.asStateFlow(this.timeLimitFlow);
        // Requested last, after every field is set, because the callback receives this.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }
}
