/*
 * Backs a paywall screen with the Qonversion SDK. The constructor seeds the pack and flag streams
 * and asks the SDK for offerings. purchase and restorePurchases share one entitlement callback,
 * which sets isSubscribed from the premium entitlement and clears isLoading on both success and
 * error.
 */
package app.home;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack;
import com.qonversion.android.sdk.Qonversion;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;
import com.qonversion.android.sdk.dto.QPurchaseModel;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import java.util.List;
import java.util.Map;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import androidx.lifecycle.ViewModel;
import app.callbacks.OfferingsCallback;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PaywallViewModel extends ViewModel {
    public final MutableLiveData isLoading;
    public final MutableLiveData isPremium;
    public final MutableLiveData isSubscribed;
    public final StateFlow pack1;
    public final MutableStateFlow pack1State;
    public final StateFlow pack2;
    public final MutableStateFlow pack2State;
    public final StateFlow<List<QOffering>> packs;
    public final MutableStateFlow<List<QOffering>> packsState;
    public final MutableLiveData<String> selectedProductId;

    public PaywallViewModel() {
        // Both flags start true, so observers see a premium state before any purchase or restore
        // answers.
        Boolean valueOf = Boolean.TRUE;
        this.isPremium = new MutableLiveData(valueOf);
        // isLoading has no initial value, so getValue returns null until the first purchase or
        // restore.
        this.isLoading = new MutableLiveData();
        this.selectedProductId = new MutableLiveData("ds_android_yearly");
        this.isSubscribed = new MutableLiveData(valueOf);
        // Starts as null, so collectors of packs see null until the offerings list is assigned.
        MutableStateFlow<List<QOffering>> packsFlow = StateFlowKt.MutableStateFlow(null);
        this.packsState = packsFlow;
        this.packs = FlowKt.asStateFlow(packsFlow);
        IapPack.CREATOR companion = IapPack.CREATOR;
        // Each pack stream is seeded from the constant on IapPack's CREATOR, and the public pack1
        // and pack2 views are read-only.
        MutableStateFlow pack1Flow = StateFlowKt.MutableStateFlow(companion.getPACK_1());
        this.pack1State = pack1Flow;
        this.pack1 = FlowKt.asStateFlow(pack1Flow);
        MutableStateFlow pack2Flow = StateFlowKt.MutableStateFlow(companion.getPACK_2());
        this.pack2State = pack2Flow;
        this.pack2 = FlowKt.asStateFlow(pack2Flow);
        // Offerings are requested once, when the view model is created.
        Qonversion.Companion.getSharedInstance().offerings(new OfferingsCallback(this, 17));
    }

    /** Buys [productId]; while it runs isLoading is true, then isSubscribed tells whether the premium entitlement is active. */
    public final void purchase(Activity activity, String productId) {
        // Set before the SDK call, so the loading state shows even if the callback answers at
        // once.
        this.isLoading.setValue(Boolean.TRUE);
        Qonversion.Companion.getSharedInstance().purchase(activity, new QPurchaseModel(productId), entitlementsResult());
    }

    /** Restores earlier purchases, published like a purchase's result. */
    public final void restorePurchases() {
        this.isLoading.setValue(Boolean.TRUE);
        Qonversion.Companion.getSharedInstance().restore(entitlementsResult());
    }

    private QonversionEntitlementsCallback entitlementsResult() {
        return new QonversionEntitlementsCallback() {
            @Override
            public void onSuccess(Map<String, QEntitlement> entitlements) {
                // A missing ds_premium entry counts as not subscribed, the same as an inactive
                // one.
                QEntitlement premium = entitlements.get("ds_premium");
                boolean active = premium != null && premium.isActive();
                isSubscribed.setValue(active);
                isLoading.setValue(Boolean.FALSE);
            }

            @Override
            public void onError(QonversionError error) {
                // On error isSubscribed keeps its previous value, and only the loading flag is
                // cleared.
                isLoading.setValue(Boolean.FALSE);
            }
        };
    }
}
