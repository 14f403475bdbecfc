package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.qonversion.android.sdk.Qonversion;

import kotlinx.coroutines.flow.FlowCollector;
import flow.FlowUtils;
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
    public final MutableStateFlow packFlow = FlowUtils.createStateFlow(IapPack.Companion.getPACK_3());
    public final FlowCollector packState = new FlowCollector(this.packFlow);
    public final MutableStateFlow ownedPacks = FlowUtils.createStateFlow(null);
    public final FlowCollector listState;
    public final MutableStateFlow timeLimitFlow;
    public final FlowCollector timeLimitState;

    public IapViewModel() {
        // No field keeps this flow; listState is its only holder, and it starts as an empty list.
        MutableStateFlow mutableStateFlow = FlowUtils.createStateFlow(EmptyList.INSTANCE);
        this.listState = new FlowCollector(mutableStateFlow);
        this.timeLimitFlow = FlowUtils.createStateFlow(null);
        this.timeLimitState = new FlowCollector(this.timeLimitFlow);
        // Requested last, after every field is set, because the callback receives this.
        Qonversion.Companion.getSharedInstance().offerings(new A6.c_2(this, 17));
    }
}
