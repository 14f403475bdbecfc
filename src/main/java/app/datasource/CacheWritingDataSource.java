/*
 * Tees reads from an upstream DataSource into a CacheSink, so data is cached as it is consumed.
 * open() opens upstream, fills in a missing length when upstream knows it, and prepares the sink.
 * read() forwards bytes and writes the same bytes to the sink, starting a new stream at each
 * fragment boundary. close() closes upstream and then the sink, but only after an open with a
 * nonzero length.
 */
package app.datasource;

import android.net.Uri;

import net.selvato.ExceptionWrapper;
import app.datacache.DataSourceException;
import app.sink.CacheSink;
import app.util.Util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Objects;

public final class CacheWritingDataSource implements DataSource {
    public final DataSource upstream;
    public final CacheSink cacheSink;
    /**
     * Holds the bytes still expected from upstream, or -1 when the length is unknown; once it
     * reaches 0, read() reports end of input.
     */
    public long bytesRemaining;
    public boolean opened;

    public CacheWritingDataSource(DataSource upstream, CacheSink cacheSink) {
        Objects.requireNonNull(upstream);
        this.upstream = upstream;
        Objects.requireNonNull(cacheSink);
        this.cacheSink = cacheSink;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws ExceptionWrapper, NetworkException, DataSourceException, InterruptedIOException, UnsupportedEncodingException {
        DataSpec sinkSpec;
        sinkSpec = dataSpec;
        long open = this.upstream.open(sinkSpec);
        this.bytesRemaining = open;
        // A zero-length open returns before opened is set, so close() won't touch the sink.
        if (open == 0) {
            return 0L;
        }
        // When no length was requested but upstream reported one, the spec is rebuilt with that
        // length so the sink sees the real size; every other field is copied unchanged.
        if (sinkSpec.length == -1 && open != -1) {
            long position = sinkSpec.position;
            int flags = sinkSpec.flags;
            Uri uri = sinkSpec.uri;
            long uriPositionOffset = sinkSpec.uriPositionOffset;
            int httpMethod = sinkSpec.httpMethod;
            byte[] httpBody = sinkSpec.httpBody;
            Map httpRequestHeaders = sinkSpec.httpRequestHeaders;
            String key = sinkSpec.key;
            sinkSpec = new DataSpec(uri, uriPositionOffset, httpMethod, httpBody, httpRequestHeaders, position, open, key, flags);
        }
        this.opened = true;
        CacheSink cacheSink = this.cacheSink;
        Objects.requireNonNull(cacheSink);
        // The sink needs a cache key, and a spec without one fails here with NullPointerException.
        Objects.requireNonNull(sinkSpec.key);
        long length = sinkSpec.length;
        int flags = sinkSpec.flags;
        // If the length is still unknown and flag bit 2 is set, the sink's spec is cleared and
        // nothing is cached; read() then only forwards bytes.
        if (length == -1 && (flags & 2) == 2) {
            cacheSink.dataSpec = null;
        } else {
            cacheSink.dataSpec = sinkSpec;
            // With flag bit 4 the data is split into fragments of fragmentSize bytes; without it,
            // Long.MAX_VALUE keeps everything in one stream.
            cacheSink.dataSpecFragmentSize = (flags & 4) == 4 ? cacheSink.fragmentSize : Long.MAX_VALUE;
            cacheSink.dataSpecBytesWritten = 0L;
            try {
                cacheSink.openNextOutputStream(sinkSpec);
            } catch (IOException e) {
                throw new DataSourceException(e);
            }
        }
        return this.bytesRemaining;
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final void close() {
        try {
            // Upstream is closed first, and the finally block still closes the sink if that
            // throws; an exception from the sink then replaces the upstream one.
            try {
                this.upstream.close();
            } finally {
                if (this.opened) {
                    // Clearing opened first makes a second close() skip the sink.
                    this.opened = false;
                    CacheSink cacheSink = this.cacheSink;
                    if (cacheSink.dataSpec != null) {
                        try {
                            cacheSink.closeCurrentOutputStream();
                        } catch (IOException e) {
                            throw new DataSourceException(e);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws ExceptionWrapper, NetworkException, DataSourceException, InterruptedIOException, UnsupportedEncodingException {
        // Once a known length is used up, end of input is reported without asking upstream.
        if (this.bytesRemaining == 0) {
            return -1;
        }
        int read = this.upstream.read(buffer, offset, length);
        if (read > 0) {
            CacheSink cacheSink = this.cacheSink;
            DataSpec dataSpec = (DataSpec) cacheSink.dataSpec;
            if (dataSpec != null) {
                int written = 0;
                while (written < read) {
                    try {
                        if (cacheSink.outputStreamBytesWritten == cacheSink.dataSpecFragmentSize) {
                            cacheSink.closeCurrentOutputStream();
                            cacheSink.openNextOutputStream(dataSpec);
                        }
                        // The write is capped by the room left in the current fragment. With
                        // 100-byte fragments, 90 bytes already written and 30 read, this pass
                        // writes 10 and the next pass rolls to a new stream first. The min is
                        // taken in long, so the int cast never exceeds read.
                        int toWrite = (int) Math.min(read - written, cacheSink.dataSpecFragmentSize - cacheSink.outputStreamBytesWritten);
                        OutputStream outputStream = cacheSink.outputStream;
                        int sdkInt = Util.SDK_INT;
                        outputStream.write(buffer, offset + written, toWrite);
                        written += toWrite;
                        cacheSink.outputStreamBytesWritten += toWrite;
                        cacheSink.dataSpecBytesWritten += toWrite;
                    } catch (IOException e) {
                        throw new DataSourceException(e);
                    }
                }
            }
            long remaining = this.bytesRemaining;
            // An unknown length (-1) stays unknown instead of going negative.
            if (remaining != -1) {
                this.bytesRemaining = remaining - read;
            }
        }
        return read;
    }

    /**
     * Rethrows any Throwable unchanged, checked or not, because the cast to the erased type
     * parameter isn't checked at runtime. It never returns, and the return type lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
