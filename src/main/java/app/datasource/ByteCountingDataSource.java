/*
 * Wraps another DataSource, passes every call through and sums the bytes that reads return.
 * bytesRead keeps growing across opens because open() never resets it, and the uri field follows
 * the latest open.
 */
package app.datasource;

import android.net.Uri;

import net.selvato.ExceptionWrapper;
import app.datacache.DataSourceException;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class ByteCountingDataSource implements DataSource {
    public final DataSource upstream;
    public Uri uri;
    public long bytesRead;

    public ByteCountingDataSource(DataSource upstream) {
        // A null upstream fails here rather than on first use.
        Objects.requireNonNull(upstream);
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws ExceptionWrapper, NetworkException, DataSourceException, InterruptedIOException, UnsupportedEncodingException {
        // The requested uri is kept if upstream.open throws; after a successful open it is
        // replaced by the uri upstream resolved, which must not be null.
        this.uri = dataSpec.uri;
        Collections.emptyMap();
        long open = this.upstream.open(dataSpec);
        Uri uri = this.upstream.getUri();
        Objects.requireNonNull(uri);
        this.uri = uri;
        this.upstream.getResponseHeaders();
        return open;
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
        this.upstream.close();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws ExceptionWrapper, NetworkException, DataSourceException, InterruptedIOException, UnsupportedEncodingException {
        int read = this.upstream.read(buffer, offset, length);
        // -1 marks the end of input and is not added; a read of 0 leaves the count as it is.
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }
}
