/*
 * Paywall state for the one-pack screen: the constructor sets offerings, a default product id, a
 * loading flag that starts true, a pack flow starting on PACK_3 with a read-only view, and null
 * owned packs. It then asks the shared Qonversion instance for offerings. updateIapOnePackData
 * later swaps the pack state for the config's packs.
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

public final class IapOnePackNoAdViewModel extends ViewModel {
    /**
     * Fixed to the class's simple name.
     */
    public final String tag;
    public final MutableLiveData<List<QOffering>> offerings;
    public final MutableLiveData selectedProductId;
    public final MutableLiveData loading;
    public final MutableStateFlow<IapPack> packFlow;
    public final StateFlow<IapPack> packState;
    public final MutableStateFlow ownedPacks;

    public IapOnePackNoAdViewModel() {
        this.tag = "IapOnePackNoAdViewModel";
        this.offerings = new MutableLiveData<>();
        this.selectedProductId = new MutableLiveData("ds_android_yearly");
        this.loading = new MutableLiveData(Boolean.TRUE);
        this.packFlow = StateFlowKt.MutableStateFlow(IapPack.CREATOR.getPACK_3());
        // packState is built after packFlow has been assigned, so it always views that same flow.
        this.packState = FlowKt.asStateFlow(this.packFlow);
        this.ownedPacks = StateFlowKt.MutableStateFlow(null);
        // Runs last; the field initializers, including isYearlySelected below, are already done,
        // so the callback given this sees every field set.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }

    /** True while a purchase (not a restore) is under way, so the entitlement result is read as one. */
    public final MutableLiveData<Boolean> isYearlySelected = new MutableLiveData<>(false);

    /** Takes the config's one-pack data: its packs become the owned packs and the first is selected. */
    public void updateIapOnePackData(IapData data) {
        List<IapPack> packs = data.getPacksSafe();
        this.ownedPacks.setValue(packs);
        if (!packs.isEmpty()) {
            this.packFlow.setValue(packs.get(0));
        }
    }
}
