/*
 * Serves media bytes to the platform player from a ProxyCache file that may still be filling.
 * readAt reads from the cache's RandomAccessFile once the requested position lies inside the
 * written file; otherwise it waits on the cache lock until data arrives, the cache closes, a
 * failure check trips or a wait budget runs out. getSize works out the total length once, from the
 * temp file's length or by waiting for the cache to learn it, and keeps the result. close shuts
 * the cache file, stamps both files' modification times and removes this source's key from the
 * shared activeSources map.
 */
package media.proxy;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.emc.emc.emc.xq.b_2;
import media.cache.ProxyCache;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentHashMap;

public final class ProxyMediaDataSource extends MediaDataSource {
    /**
     * Static map shared by all instances; close removes this source's key from it.
     */
    public static final ConcurrentHashMap activeSources = new ConcurrentHashMap();
    public final b_2 source;
    public final ProxyCache cache;
    public final Context context;
    /**
     * Integer.MIN_VALUE, widened to long, marks the size as not yet computed; getSize replaces it
     * with the length or -1.
     */
    public long cachedSize = -2147483648L;

    public ProxyMediaDataSource(Context context, b_2 source) {
        this.context = context;
        this.source = source;
        // Each data source builds its own ProxyCache over the source it was given.
        this.cache = new ProxyCache(source);
    }

    @Override
    public final void close() {
        ProxyCache proxyCache;
        b_2 adNetwork = this.source;
        adNetwork.vk();
        if ((proxyCache = this.cache) != null) {
            // Any failure while closing or stamping files is swallowed, so close does not throw
            // and the cache is still marked closed afterward.
            try {
                // Skips closing the file again when the cache is already closed.
                if (!proxyCache.closed) {
                    proxyCache.randomAccessFile.close();
                }
                File cacheFile = proxyCache.cacheFile;
                if (cacheFile != null) {
                    // Both files get the current time on every close.
                    cacheFile.setLastModified(System.currentTimeMillis());
                }
                File tempFile = proxyCache.tempFile;
                if (tempFile != null) {
                    tempFile.setLastModified(System.currentTimeMillis());
                }
            } catch (Throwable ignored) {
            }
            // The wait loops in getSize and readAt test this flag on each pass and stop once it is
            // set.
            proxyCache.closed = true;
        }
        // Sits outside the null check, so the map key is removed even when there is no cache.
        activeSources.remove(adNetwork.aa());
    }

    @Override
    public final long getSize() throws IOException {
        // Computed once; later calls return the kept value, including -1 for an unknown or
        // timed-out size.
        if (this.cachedSize == -2147483648L) {
            long size = -1;
            // With no context or an empty string from the source, returns -1 without storing it,
            // so a later call tries again.
            if (this.context == null || TextUtils.isEmpty(this.source.vk())) {
                return -1L;
            }
            ProxyCache proxyCache = this.cache;
            boolean timedOut = false;
            // When the temp file exists, its length becomes the content length at once, with no
            // waiting.
            if (!proxyCache.tempFile.exists()) {
                // Wait until the length is known or the cache is closed, giving up after about 20 seconds.
                synchronized (proxyCache.lock) {
                    int i = 0;
                    // Each pass waits up to 5 ms on the lock and adds 15 to the counter, so the
                    // counter first exceeds 20000 on pass 1334 (1334 × 15 = 20010).
                    while (proxyCache.contentLength == -2147483648L && !proxyCache.closed) {
                        i += 15;
                        try {
                            proxyCache.lock.wait(5L);
                            if (i > 20000) {
                                timedOut = true;
                                break;
                            }
                        } catch (InterruptedException ignored) {
                            // An interrupt while waiting surfaces as an IOException, so callers of
                            // getSize see it as an I/O failure.
                            throw new IOException("total length InterruptException");
                        }
                    }
                }
            } else {
                proxyCache.contentLength = proxyCache.tempFile.length();
            }
            // On timeout, size stays -1 and is stored, so later calls return -1 without waiting
            // again.
            if (!timedOut) {
                size = proxyCache.contentLength;
            }
            this.cachedSize = size;
        }
        return this.cachedSize;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        ProxyCache proxyCache = this.cache;
        // A null cache throws NullPointerException here, before the try block.
        proxyCache.getClass();
        try {
            // A read starting exactly at contentLength is end of stream; with contentLength 1000,
            // readAt(1000, ...) returns -1 without touching the file.
            if (position != proxyCache.contentLength) {
                int waited = 0;
                int bytesRead = 0;
                // Once the cache is closed the loop ends and the method returns -1.
                while (!proxyCache.closed) {
                    synchronized (proxyCache.lock) {
                        // The readable limit is the temp file's length if that file exists, else
                        // the cache file's, so position 500 against a 400-byte file waits instead
                        // of reading.
                        if (position < (proxyCache.tempFile.exists() ? proxyCache.tempFile.length() : proxyCache.cacheFile.length())) {
                            proxyCache.randomAccessFile.seek(position);
                            bytesRead = proxyCache.randomAccessFile.read(buffer, offset, size);
                        } else {
                            // Data not written yet: wait for the downloader to catch up.
                            waited += 33;
                            // waitingOffset holds the awaited position only while this thread is
                            // blocked, and goes back to -1 afterward.
                            proxyCache.waitingOffset = position;
                            proxyCache.lock.wait(33L);
                            proxyCache.waitingOffset = -1L;
                        }
                    }
                    // A read that returns 0 or -1 does not end the call; the loop runs again and
                    // rechecks the end, failure and timeout conditions.
                    if (bytesRead > 0) {
                        return bytesRead;
                    }
                    // Throws IOException when the canceller check holds, status is not -100, and
                    // the size is either not known or equal to -1.
                    if (proxyCache.canceller.emc() && proxyCache.status != -100 && (!proxyCache.sizeKnown || proxyCache.contentLength == -1)) {
                        throw new IOException();
                    }
                    // Only waiting passes add to the budget, 33 per 33 ms wait, so the 607th wait
                    // (607 × 33 = 20031) triggers the timeout.
                    if (waited >= 20000) {
                        throw new SocketTimeoutException();
                    }
                }
            }
            return -1;
        } catch (Throwable th) {
            if (th instanceof IOException) {
                throw (IOException) th;
            }
            throw new IOException();
        }
    }
}
