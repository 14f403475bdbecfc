/*
 * Keeps the locals of FilterCollector.collect, the collected ArrayList and the item List, alive
 * across a suspension. On resume it records the delivered value and calls collect again with
 * itself, so the collector continues from its saved label.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

import collectors.FilterCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListCollectContinuation extends ContinuationImpl {
    public ArrayList collected;
    public List items;
    public Object result;
    public int label;
    public final FilterCollector collector;

    public ListCollectContinuation(FilterCollector filterCollector, Continuation continuation) {
        super(continuation);
        this.collector = filterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.collect(null, this);
    }
}
