package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.callbacks.OfferingsCallback;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefit;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapData;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TimeLimit;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import java.util.List;
import com.qonversion.android.sdk.Qonversion;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.EmptyList;

public final class IapViewModel extends ViewModel {
    public final MutableLiveData<List<QOffering>> offerings = new MutableLiveData<>();
    public final MutableLiveData<String> selectedProductId = new MutableLiveData<>("ds_android_yearly");
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);
    /**
     * packState wraps packFlow, so packFlow must be initialised first. It starts with PACK_3 until
     * IapDataUpdate replaces it.
     */
    public final MutableStateFlow<IapPack> packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
    public final StateFlow<IapPack> packState = FlowKt.asStateFlow(this.packFlow);
    public final MutableStateFlow ownedPacks = StateFlowKt.MutableStateFlow(null);
    public final StateFlow<List<IapBenefit>> listState;
    public final MutableStateFlow<TimeLimit> timeLimitFlow;
    public final StateFlow<TimeLimit> timeLimitState;

    public IapViewModel() {
        // listState starts as an empty list; setListBenefit replaces it through listFlow.
        this.listFlow = StateFlowKt.<List<IapBenefit>>MutableStateFlow(EmptyList.INSTANCE);
        this.listState = FlowKt.asStateFlow(this.listFlow);
        this.timeLimitFlow = StateFlowKt.MutableStateFlow(null);
        this.timeLimitState = FlowKt.asStateFlow(this.timeLimitFlow);
        // Requested last, after every field is set, because the callback receives this.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }

    public final MutableStateFlow<List<IapBenefit>> listFlow;
    /** True while a purchase (not a restore) is under way, so the entitlement result is read as one. */
    public final MutableLiveData<Boolean> isYearlySelected = new MutableLiveData<>(false);

    /**
     * Takes the limited offer's config data: its benefits, its first pack (when it has one) and its
     * time limit, which starts the countdown.
     */
    public void setListBenefit(IapData data) {
        this.listFlow.setValue(data.getBenefitsSafe());
        List<IapPack> packs = data.getPacksSafe();
        if (!packs.isEmpty()) {
            this.packFlow.setValue(packs.get(0));
        }
        this.timeLimitFlow.setValue(data.getTimeLimitSafe());
    }
}
