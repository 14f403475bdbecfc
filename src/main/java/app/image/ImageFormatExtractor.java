/*
 * Recognises WebP, AVIF or HEIF images by peeking at fixed header fields, then hands the actual
 * parsing to an x_2 built with the matching MIME type. The constructor maps type 1 to AVIF, 2 to
 * HEIF and any other value to WebP. The sniffing method uses 0 for WebP, 1 for AVIF and any other
 * value for the HEIC brand. Output binding, reading and seeking are forwarded to the delegate
 * unchanged whatever the type, and release does nothing. One four-byte scratch buffer is reused by
 * every sniff call.
 */
package app.image;

import Fc.j_2;

import S2.C_2;

import V2.k_2;

import Z2.b_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import o3.i_2;
import o3.l;
import o3.m;
import o3.n_2;
import o3.x_2;

public final class ImageFormatExtractor implements l {
    public final int type;
    /**
     * Sized for a single four-byte header field, which each check reads and compares one at a
     * time.
     */
    public final k_2 buffer;
    public final x_2 delegate;

    /**
     * Every type gets the same width and height arguments of -1; only the MIME string differs.
     */
    public ImageFormatExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                buffer = new k_2(4);
                delegate = new x_2(-1, -1, "image/avif");
                break;
            case 2:
                buffer = new k_2(4);
                delegate = new x_2(-1, -1, "image/heif");
                break;
            default:
                buffer = new k_2(4);
                delegate = new x_2(-1, -1, "image/webp");
                break;
        }
    }

    // Unused per-format no-op hooks.
    private void releaseWebp() {
    }

    private void releaseAvif() {
    }

    private void releaseHeif() {
    }

    @Override
    public boolean b(m input) {
        switch (this.type) {
            case 0: {
                k_2 scratch = buffer;
                scratch.C(4);
                byte[] data = scratch.a;
                i_2 peekInput = (i_2) input;
                boolean matches = false;
                // The WebP check peeks its first field at the current position, while the AVIF and
                // HEIF checks call b(4, false) before their first peek.
                peekInput.peekFully(data, 0, 4, false);
                // "RIFF" container followed by the "WEBP" form type
                if (scratch.v() == 1380533830) {
                    peekInput.b(4, false);
                    scratch.C(4);
                    peekInput.peekFully(scratch.a, 0, 4, false);
                    if (scratch.v() == 1464156752) {
                        matches = true;
                    }
                }
                return matches;
            }
            case 1: {
                i_2 peekInput = (i_2) input;
                boolean matches = false;
                peekInput.b(4, false);
                k_2 scratch = buffer;
                scratch.C(4);
                peekInput.peekFully(scratch.a, 0, 4, false);
                // "ftyp" box with the "avif" brand
                if (scratch.v() == 1718909296) {
                    scratch.C(4);
                    peekInput.peekFully(scratch.a, 0, 4, false);
                    if (scratch.v() == 1635150182) {
                        matches = true;
                    }
                }
                return matches;
            }
            default: {
                i_2 peekInput = (i_2) input;
                boolean matches = false;
                peekInput.b(4, false);
                k_2 scratch = buffer;
                scratch.C(4);
                peekInput.peekFully(scratch.a, 0, 4, false);
                // "ftyp" box with the "heic" brand
                if (scratch.v() == 1718909296) {
                    scratch.C(4);
                    peekInput.peekFully(scratch.a, 0, 4, false);
                    if (scratch.v() == 1751476579) {
                        matches = true;
                    }
                }
                return matches;
            }
        }
    }

    @Override
    public void c(n_2 output) {
        switch (type) {
            case 0:
                // All three types forward to the same delegate, so setting up output does not
                // depend on the format.
                delegate.c(output);
                break;
            case 1:
                delegate.c(output);
                break;
            default:
                delegate.c(output);
                break;
        }
    }

    @Override
    public int e(m input, j_2 position) throws C_2, Y2.i_2, b_2, EOFException, InterruptedIOException, UnsupportedEncodingException {
        switch (type) {
            case 0:
                return delegate.e(input, position);
            case 1:
                return delegate.e(input, position);
            default:
                return delegate.e(input, position);
        }
    }

    @Override
    public void release() {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        switch (type) {
            case 0:
                delegate.seek(position, timeUs);
                break;
            case 1:
                delegate.seek(position, timeUs);
                break;
            default:
                delegate.seek(position, timeUs);
                break;
        }
    }
}
