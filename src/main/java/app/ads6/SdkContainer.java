/*
 * Service container whose ten components are each wrapped in a Lazy, so none is built until it is
 * first read. ComponentFactory instances holding this container and an integer argument make all
 * of them except clock and scheduler, which come from SupplierFactory suppliers. The application
 * field must be set before requireApplication is called.
 */
package app.ads6;

import android.app.Application;

import core.SdkException;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SdkContainer {
    public final Lazy storage;
    public final Lazy networkClient;
    public final Lazy mediaManager;
    public final Lazy clock;
    public final Lazy eventTracker;
    public final Lazy scheduler;
    public final Lazy tokenProvider;
    public final Lazy videoCache;
    public final Lazy remoteConfig;
    public final Lazy sessionStore;

    public String appId;
    public String appSignature;
    public Application application;

    public SdkContainer() {
        final SdkContainer container = this;
        // LazyKt.lazy with no mode argument synchronizes the first build, so concurrent callers
        // share one instance per component.
        this.storage = LazyKt.lazy(new ComponentFactory(container, 0));
        this.networkClient = LazyKt.lazy(new ComponentFactory(container, 1));
        this.mediaManager = LazyKt.lazy(new ComponentFactory(container, 3));
        this.clock = LazyKt.lazy(SupplierFactory.netStack);
        this.eventTracker = LazyKt.lazy(new ComponentFactory(container, 2));
        this.scheduler = LazyKt.lazy(SupplierFactory.timerHolder);
        this.tokenProvider = LazyKt.lazy(new ComponentFactory(container, 9));
        this.videoCache = LazyKt.lazy(new ComponentFactory(container, 5));
        this.remoteConfig = LazyKt.lazy(new ComponentFactory(container, 4));
        this.sessionStore = LazyKt.lazy(new ComponentFactory(container, 10));
    }

    public final VideoComponent getNetworkClient() {
        // The cast runs on every call; if the factory produces a different type, this throws
        // ClassCastException.
        return (VideoComponent) networkClient.getValue();
    }

    public final TrackerComponent getTokenProvider() {
        return (TrackerComponent) tokenProvider.getValue();
    }

    public final AppComponents getStorage() {
        return (AppComponents) storage.getValue();
    }

    public final Application requireApplication() {
        final Application application = this.application;
        // A null application is logged and then reported as an SdkException rather than returned.
        if (application == null) {
            Logger2.e("Missing application. Cannot start Chartboost SDK.", null);
            throw new SdkException("Chartboost SDK is not initialized, call Chartboost.initWithAppId first");
        }
        return application;
    }

    public final ExecutorComponent getClock() {
        return (ExecutorComponent) clock.getValue();
    }
}
