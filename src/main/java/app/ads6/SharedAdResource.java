/*
 * Reference-counted handle on a shared ad slot. Creating one increments the shared refCount, and
 * release decrements it and may fire the pending BooleanCallback on the given executor. Instances
 * sort by AdPriority value.
 */
package app.ads6;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.mediation.support.ActionRunnable;

public final class SharedAdResource implements Comparable {
    public final AdPriority priority;
    public final String adId;
    public final String adType;
    public final String adUnit;
    public final AtomicInteger refCount;
    public final AtomicReference pendingCallback;
    public final AtomicInteger hitCount;
    public final String location;

    public SharedAdResource(AdPriority priority, String adId, String adType, String adUnit,
                     AtomicInteger refCount, AtomicReference pendingCallback,
                     AtomicInteger hitCount, String location) {
        this.priority = priority;
        this.adId = adId;
        this.adType = adType;
        this.adUnit = adUnit;
        this.refCount = refCount;
        this.pendingCallback = pendingCallback;
        this.hitCount = hitCount;
        this.location = location;
        // Counting in the constructor means each new handle needs one matching release call.
        refCount.incrementAndGet();
    }

    public final void release(ScheduledExecutorService scheduledExecutorService, boolean isAd) {
        int prevCount = refCount.decrementAndGet();
        // prevCount is the count after the decrement. The callback fires when the last holder
        // releases, or at once when isAd is false, whatever the count.
        if (prevCount == 0 || !isAd) {
            // getAndSet(null) takes the callback atomically, so across all handles sharing this
            // reference it runs at most once.
            BooleanCallback callback = (BooleanCallback) pendingCallback.getAndSet(null);
            if (callback != null) {
                hitCount.get();
                scheduledExecutorService.execute(new ActionRunnable(4, callback, isAd));
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        SharedAdResource otherResource = (SharedAdResource) obj;
        AdPriority thisPriority = this.priority;
        AdPriority otherPriority = otherResource.priority;
        // Example: priority values 2 and 5 give -3, so the lower value sorts first.
        return thisPriority.value - otherPriority.value;
    }
}
