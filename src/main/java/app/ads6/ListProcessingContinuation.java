/*
 * Re-enters AdLoadState.processList with two nulls and itself; its public fields, including
 * listIterator and currentItem, are set outside this class.
 */
package app.ads6;

import Mf.c_2;
import app.callbacks.VideoEvent;
import java.util.Iterator;
import java.util.List;

public final class ListProcessingContinuation extends c_2 {
    public AdLoadState state;
    public VideoEvent listOwner;
    public List list;
    public int stateBits;
    public TrackerConfig currentItem;
    public Iterator listIterator;

    public final AdLoadState owner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        // The processList outcome, suspended or not, is returned as is without wrapping.
        return this.owner.processList(null, null, this);
    }

    public ListProcessingContinuation(AdLoadState owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
