/*
 * Paywall state for the basic screen: offerings, selected product id, loading flag, current pack
 * and owned packs. A request for offerings goes to the shared Qonversion instance as soon as the
 * view model is built. updateIapPacks later replaces the pack state from config data, and
 * packState gives a read-only view of packFlow.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.callbacks.OfferingsCallback;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapData;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import java.util.List;
import com.qonversion.android.sdk.Qonversion;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class IapBasicViewModel extends ViewModel {
    public final MutableLiveData<List<QOffering>> offerings = new MutableLiveData<>();
    public final MutableLiveData selectedProductId = new MutableLiveData("ds_android_yearly");
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);
    /**
     * packFlow starts on IapPack.CREATOR.getPACK_3() and ownedPacks starts on null, so readers see
     * a pack before any config arrives.
     */
    public final MutableStateFlow<IapPack> packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
    public final StateFlow<IapPack> packState = FlowKt.asStateFlow(this.packFlow);
    public final MutableStateFlow ownedPacks = StateFlowKt.MutableStateFlow(null);

    public IapBasicViewModel() {
        // All field initializers, including isYearlySelected declared below, have run before this
        // line, so the callback holding this sees every field set.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 18));
    }

    /** True while a purchase (not a restore) is under way, so the entitlement result is read as one. */
    public final MutableLiveData<Boolean> isYearlySelected = new MutableLiveData<>(false);

    /** Takes the config's packs: they become the owned packs and the first one is selected. */
    public void updateIapPacks(IapData data) {
        List<IapPack> packs = data.getPacksSafe();
        this.ownedPacks.setValue(packs);
        // With an empty list, packFlow keeps its current value (initially PACK_3), while
        // ownedPacks still becomes the empty list.
        if (!packs.isEmpty()) {
            this.packFlow.setValue(packs.get(0));
        }
    }
}
