/*
 * Holds the suspended state of UrlLoader.downloadWithTimeout, including the URL, the path, the
 * timeoutMs value and an intermediate result. It resumes that method with this object.
 */
package app.ads6;

import java.net.URL;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlDownloadContinuation extends ContinuationImpl {
    public long timeoutMs;
    public int label;
    public URL url;
    public Object tempResult;
    public final UrlLoader downloader;
    public Object result;
    public String path;

    public UrlDownloadContinuation(UrlLoader downloader, ContinuationImpl continuation) {
        super(continuation);
        this.downloader = downloader;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, downloadWithTimeout knows it is resuming with this continuation
        // and continues from the saved label and fields.
        this.label |= Integer.MIN_VALUE;
        Object downloaded = this.downloader.downloadWithTimeout(null, 0L, null, this);
        return downloaded == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? downloaded : new Gf.t_2(downloaded);
    }
}
