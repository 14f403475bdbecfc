/*
 * Continuation used while BitmapLoader.loadBitmap is suspended: its fields keep that call's float,
 * Resources and bitmaps plus the resume label, and invokeSuspend re-enters loadBitmap with them.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapLoadingContinuation extends ContinuationImpl {
    /**
     * F$0, L$0, L$1 and L$2 keep the loader's values between suspensions; label records where
     * loadBitmap stopped.
     */
    public float F$0;
    public Resources L$0;
    public Bitmap L$1;
    public Bitmap L$2;
    public int label;
    public Object result;
    public final BitmapLoader this$0;

    public BitmapLoadingContinuation(BitmapLoader bitmapLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = bitmapLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // High bit marks a resumption before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries state into the call; the two null arguments are passed as
        // they stand.
        return this.this$0.loadBitmap(null, null, this);
    }
}
