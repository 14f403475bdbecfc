/*
 * Re-enters AdLoadState.checkViewable with null and itself and returns its outcome directly,
 * without wrapping.
 */
package app.ads6;

import Mf.c_2;
import app.callbacks.VideoEvent;
import java.util.List;

public final class ViewableCheckContinuation extends c_2 {
    public AdLoadState state;
    public int stateBits;

    public final AdLoadState owner;
    /**
     * index, count, event and list are public and filled outside this class; invokeSuspend does
     * not read them.
     */
    public int index;
    public int count;

    public VideoEvent event;
    public List list;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        return owner.checkViewable(null, this);
    }

    public ViewableCheckContinuation(AdLoadState owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
