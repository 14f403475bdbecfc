/*
 * Blurs an ARGB pixel array in place, one band per task, so several tasks can split the work
 * across threads. Mode 1 blurs each row of a horizontal band and mode 2 each column of a vertical
 * band. Each line keeps running weighted sums over a circular buffer of 2·radius+1 pixels, so each
 * output pixel costs the same work whatever the radius. Pixels past either end of a line repeat
 * the edge pixel, and alpha is copied through. Mode 2 reads every row of its columns, so for a
 * two-pass blur all mode 1 tasks on the array need to finish before any mode 2 task starts; other
 * modes do nothing.
 */
package app.ads4;

import java.util.concurrent.Callable;

public final class BlurTask implements Callable {
    public final int mode;
    public final int threadIndex;
    public final int height;
    public final int width;
    public final int radius;
    public final int threadCount;
    public final int[] pix;

    public BlurTask(int width, int height, int radius, int threadCount, int[] pix, int threadIndex, int mode) {
        this.pix = pix;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.threadCount = threadCount;
        this.threadIndex = threadIndex;
        this.mode = mode;
    }

    @Override
    public Object call() {
        int width_m1 = width - 1;
        int height_m1 = height - 1;
        // Kernel width. For radius 2 the weights are 1,2,3,2,1, which sum to (radius+1)^2 = 9.
        int div = 2 * radius + 1;

        // Both tables are indexed by radius, so radius must lie within their bounds.
        short mul = LifecycleOwnerHelper.mulTable[radius];
        byte shr = LifecycleOwnerHelper.shrTable[radius];

        // Circular buffer of the pixels currently under the kernel, reused for every line of the
        // band.
        int[] stack = new int[div];

        // The plain sums are the weighted kernel totals per channel. The out sums hold the pixels
        // from the window's left end up to its center, and the in sums hold the pixels right of
        // center. Stepping the window shifts each set by one pixel.
        long rSum;
        long gSum;
        long bSum;
        long rOutSum;
        long gOutSum;
        long bOutSum;
        long rInSum;
        long gInSum;
        long bInSum;

        int[] pix = this.pix;
        int threadCount = this.threadCount;
        int threadIndex = this.threadIndex;

        int index;

        if (mode == 1) { // Horizontal
            // Integer division splits the lines with no gaps or overlap. With height 10 and 3
            // tasks, the bands are rows 0–2, 3–5 and 6–9.
            int minY = threadIndex * height / threadCount;
            int maxY = (threadIndex + 1) * height / threadCount;

            for (int y = minY; y < maxY; y++) {
                index = y * width;
                rSum = 0;
                gSum = 0;
                bSum = 0;
                rOutSum = 0;
                gOutSum = 0;
                bOutSum = 0;
                rInSum = 0;
                gInSum = 0;
                bInSum = 0;

                // The left half, center included, is all copies of the row's first pixel. Its
                // weights rise 1..radius+1, so for radius 2 that pixel starts with weight 6.
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pix[index];
                    int rgb = pix[index];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    rSum += (long) (i + 1) * r;
                    gSum += (long) (i + 1) * g;
                    bSum += (long) (i + 1) * b;
                    rOutSum += r;
                    gOutSum += g;
                    bOutSum += b;
                }

                int p = index;
                for (int i = 1; i <= radius; i++) {
                    // p stops at the row's last pixel, so a row shorter than the radius repeats
                    // its final pixel on the right.
                    if (i <= width_m1) p++;
                    stack[i + radius] = pix[p];
                    int rgb = pix[p];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    // Right-hand weights fall radius..1, completing the triangle.
                    rSum += (long) (radius + 1 - i) * r;
                    gSum += (long) (radius + 1 - i) * g;
                    bSum += (long) (radius + 1 - i) * b;
                    rInSum += r;
                    gInSum += g;
                    bInSum += b;
                }

                // The window's center sits at stack slot radius, and p points at the rightmost
                // pixel read so far, clamped to the row end.
                int stackpointer = radius;
                p = index + ((radius < width_m1) ? radius : width_m1);

                for (int x = 0; x < width; x++) {
                    // Channels sit in bits 16–23, 8–15 and 0–7; the top byte (alpha) is kept.
                    // Each weighted sum is scaled by mul and shifted by shr down to 8 bits.
                    pix[index] = (0xff000000 & pix[index])
                            | (int) (((rSum * mul) >>> shr) & 0xffL) << 16
                            | (int) (((gSum * mul) >>> shr) & 0xffL) << 8
                            | (int) (((bSum * mul) >>> shr) & 0xffL);

                    index++;
                    // Moving one pixel right lowers every left-side weight by one, which equals
                    // subtracting the out sums.
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;

                    // stackStart is the slot of the pixel leaving at the left edge, and it is
                    // reused for the pixel entering on the right.
                    int stackStart = stackpointer - radius;
                    if (stackStart < 0) stackStart += div;
                    int rgb = stack[stackStart];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    rOutSum -= r;
                    gOutSum -= g;
                    bOutSum -= b;

                    // Once p reaches the row's last pixel it stays there, so the right edge
                    // repeats that pixel.
                    if (p < width_m1 + y * width) p++;

                    stack[stackStart] = pix[p];
                    int rgb2 = pix[p];
                    r = (rgb2 >>> 16) & 0xff;
                    g = (rgb2 >>> 8) & 0xff;
                    b = rgb2 & 0xff;

                    rInSum += r;
                    gInSum += g;
                    bInSum += b;

                    // Adding the in sums raises every right-side weight by one, completing the
                    // shift.
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;

                    // The next center pixel moves from the in set to the out set, since it now
                    // counts as at or left of center.
                    stackpointer++;
                    if (stackpointer >= div) stackpointer = 0;
                    rgb = stack[stackpointer];
                    r = (rgb >>> 16) & 0xff;
                    g = (rgb >>> 8) & 0xff;
                    b = rgb & 0xff;

                    rOutSum += r;
                    gOutSum += g;
                    bOutSum += b;

                    rInSum -= r;
                    gInSum -= g;
                    bInSum -= b;
                }
            }

        } else if (mode == 2) { // Vertical
            // Same split as the row bands, over columns. Width 10 and 3 tasks give columns 0–2,
            // 3–5 and 6–9.
            int minX = threadIndex * width / threadCount;
            int maxX = (threadIndex + 1) * width / threadCount;

            for (int x = minX; x < maxX; x++) {
                rSum = 0;
                gSum = 0;
                bSum = 0;
                rOutSum = 0;
                gOutSum = 0;
                bOutSum = 0;
                rInSum = 0;
                gInSum = 0;
                bInSum = 0;

                int p = x;
                // pix[x] is the column's top pixel, which fills the upper half of the window.
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pix[x];
                    int rgb = pix[x];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    rSum += (long) (i + 1) * r;
                    gSum += (long) (i + 1) * g;
                    bSum += (long) (i + 1) * b;
                    rOutSum += r;
                    gOutSum += g;
                    bOutSum += b;
                }

                for (int i = 1; i <= radius; i++) {
                    // Steps one full row down per pixel, stopping at the bottom row when the image
                    // is shorter than the radius.
                    if (i <= height_m1) p += width;
                    stack[i + radius] = pix[p];
                    int rgb = pix[p];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    rSum += (long) (radius + 1 - i) * r;
                    gSum += (long) (radius + 1 - i) * g;
                    bSum += (long) (radius + 1 - i) * b;
                    rInSum += r;
                    gInSum += g;
                    bInSum += b;
                }

                int stackpointer = radius;
                p = x + width * ((radius < height_m1) ? radius : height_m1);
                int index2 = x;

                for (int y = 0; y < height; y++) {
                    pix[index2] = (0xff000000 & pix[index2])
                            | (int) (((rSum * mul) >>> shr) & 0xffL) << 16
                            | (int) (((gSum * mul) >>> shr) & 0xffL) << 8
                            | (int) (((bSum * mul) >>> shr) & 0xffL);

                    index2 += width;
                    rSum -= rOutSum;
                    gSum -= gOutSum;
                    bSum -= bOutSum;

                    int stackStart = stackpointer - radius;
                    if (stackStart < 0) stackStart += div;
                    int rgb = stack[stackStart];
                    int r = (rgb >>> 16) & 0xff;
                    int g = (rgb >>> 8) & 0xff;
                    int b = rgb & 0xff;

                    rOutSum -= r;
                    gOutSum -= g;
                    bOutSum -= b;

                    // height_m1 * width + x is the column's bottom pixel, where p stops so the
                    // lower edge repeats.
                    if (p < height_m1 * width + x) p += width;

                    stack[stackStart] = pix[p];
                    int rgb2 = pix[p];
                    r = (rgb2 >>> 16) & 0xff;
                    g = (rgb2 >>> 8) & 0xff;
                    b = rgb2 & 0xff;

                    rInSum += r;
                    gInSum += g;
                    bInSum += b;
                    rSum += rInSum;
                    gSum += gInSum;
                    bSum += bInSum;

                    stackpointer++;
                    if (stackpointer >= div) stackpointer = 0;
                    rgb = stack[stackpointer];
                    r = (rgb >>> 16) & 0xff;
                    g = (rgb >>> 8) & 0xff;
                    b = rgb & 0xff;

                    rOutSum += r;
                    gOutSum += g;
                    bOutSum += b;

                    rInSum -= r;
                    gInSum -= g;
                    bInSum -= b;
                }
            }
        }

        // Results are written into pix; the returned value is always null.
        return null;
    }
}
