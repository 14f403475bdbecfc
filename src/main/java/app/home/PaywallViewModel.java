package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.qonversion.android.sdk.Qonversion;

import androidx.lifecycle.N_2;
import androidx.lifecycle.ViewModel;
import app.callbacks.OfferingsCallback;
import kotlinx.coroutines.flow.FlowCollector;
import flow.FlowUtils;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds paywall state. pack1 and pack2 start from the IapPack defaults, and packs starts as null.
 */
public final class PaywallViewModel extends ViewModel {
    public final N_2 isLoading;
    public final N_2 isPremium;
    public final N_2 isSubscribed;
    public final FlowCollector pack1;
    public final MutableStateFlow pack1State;
    public final FlowCollector pack2;
    public final MutableStateFlow pack2State;
    public final FlowCollector packs;
    public final MutableStateFlow packsState;
    public final N_2 selectedProductId;

    public PaywallViewModel() {
        // isPremium and isSubscribed both start true.
        Boolean valueOf = Boolean.TRUE;
        this.isPremium = new N_2(valueOf);
        this.isLoading = new N_2();
        // The yearly product id is preselected.
        this.selectedProductId = new N_2("ds_android_yearly");
        this.isSubscribed = new N_2(valueOf);
        MutableStateFlow packsFlow = FlowUtils.stateFlowOf(null);
        this.packsState = packsFlow;
        this.packs = new FlowCollector(packsFlow);
        IapPack.Companion companion = IapPack.Companion;
        MutableStateFlow pack1Flow = FlowUtils.stateFlowOf(companion.getPACK_1());
        this.pack1State = pack1Flow;
        this.pack1 = new FlowCollector(pack1Flow);
        MutableStateFlow pack2Flow = FlowUtils.stateFlowOf(companion.getPACK_2());
        this.pack2State = pack2Flow;
        this.pack2 = new FlowCollector(pack2Flow);
        // Offerings are requested last, after every field has been assigned, because the callback
        // receives this object.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }
}
