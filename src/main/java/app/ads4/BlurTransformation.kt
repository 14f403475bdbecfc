/*
 * A Glide bitmap transformation that shrinks the source by a power-of-two factor and blurs the
 * smaller copy. transform first tries RenderScript's intrinsic blur on a bitmap taken from Glide's
 * pool. If RenderScript throws RSRuntimeException, it blurs the pixels on the CPU instead, in two
 * batches of BlurTask run on LifecycleOwnerHelper's executor. Only the radius goes into the disk
 * cache key, so instances with equal radii share a key. context and radius must be set, through
 * the constructor or the public fields, before Glide calls transform.
 */
package app.ads4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.ArrayList

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class BlurTransformation() : BitmapTransformation() {
    /**
     * Only its application context is used, to create RenderScript. If it is null, the !! throws
     * NullPointerException, which the RSRuntimeException fallback does not catch.
     */
    public var context: Context? = null
    /**
     * RenderScript gets it as a float, and the CPU fallback truncates it to Int, so 7.9 blurs as 7
     * there.
     */
    public var radius: Float = 0f

    constructor(context: Context, radius: Float) : this() {
        this.context = context
        this.radius = radius
    }

    public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // sampling=0 is fixed text; the sample size is left out because it follows from the source
        // size alone.
        val cacheKey = "BlurTransformation(radius=$radius, sampling=0)"
        val charset: Charset = Key.CHARSET
        val bytes = cacheKey.toByteArray(charset)
        messageDigest.update(bytes)
    }

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val radius = this.radius
        var heightForSampling: Int
        // The target is 100 times the integer ratio of long side to short side: 1000x500 gives
        // 2*100 = 200, and a square gives 100.
        heightForSampling = if (toTransform.width < toTransform.height) toTransform.height / toTransform.width * 100 else toTransform.width / toTransform.height * 100
        var sampleSize: Int
        if (toTransform.height > heightForSampling || toTransform.width > heightForSampling) {
            val halfHeight = toTransform.height / 2
            val halfWidth = toTransform.width / 2
            sampleSize = 1
            // Doubles while both halves still exceed the target. For 1000x500, halves of 500 and
            // 250 allow 2, then 125 stops it. An 800x800 image reaches 4.
            while (halfHeight / sampleSize > heightForSampling && halfWidth / sampleSize > heightForSampling) {
                sampleSize *= 2
            }
        } else {
            sampleSize = 1
        }

        // The pooled bitmap has the reduced size rounded down, for example 500x250 for sampleSize
        // 2.
        val bitmap = pool.get(toTransform.width / sampleSize, toTransform.height / sampleSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/sampleSize draws the full-size source into the smaller bitmap.
        canvas.scale(1 / sampleSize.toFloat(), 1 / sampleSize.toFloat())
        val paint = Paint()
        paint.setFlags(2)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        var renderScript: RenderScript? = null
        var createFromBitmap: Allocation? = null
        var createTyped: Allocation? = null
        var create: ScriptIntrinsicBlur? = null
        try {
            // finally releases everything created here, after either return as well.
            renderScript = RenderScript.create(context!!.getApplicationContext())
            createFromBitmap = Allocation.createFromBitmap(
                renderScript,
                bitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                1
            )
            // The output has the input's type, so copyTo writes back into bitmap at the same size.
            createTyped = Allocation.createTyped(renderScript, createFromBitmap.type)
            create = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            create.setRadius(radius)
            create.setInput(createFromBitmap)
            create.forEach(createTyped)
            createTyped.copyTo(bitmap)
            return bitmap
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
            // Fall back to a blur split across worker threads
            val width2 = bitmap.width
            val height2 = bitmap.height
            // Copies the pixels into one array that all BlurTask objects share.
            val iArray = IntArray(width2 * height2)
            bitmap.getPixels(iArray, 0, width2, 0, 0, width2, height2)
            val a = LifecycleOwnerHelper.threadCount
            val arrayList = ArrayList<BlurTask>(a)
            val arrayList2 = ArrayList<BlurTask>(a)
            for (threadIndex in 0 until a) {
                arrayList.add(BlurTask(width2, height2, radius.toInt(), a, iArray, threadIndex, 1))
                arrayList2.add(BlurTask(width2, height2, radius.toInt(), a, iArray, threadIndex, 2))
            }
            try {
                // invokeAll blocks until every task in its list has finished, so the second batch
                // starts only after the first has updated iArray.
                LifecycleOwnerHelper.executor.invokeAll(arrayList)
                LifecycleOwnerHelper.executor.invokeAll(arrayList2)
            } catch (interruptedException: InterruptedException) {
                throw NullPointerException("blur(...) must not be null")
            }
            // The fallback returns a new bitmap built from the array, not the pooled one.
            val createBitmap = Bitmap.createBitmap(iArray, width2, height2, Bitmap.Config.ARGB_8888)
            return createBitmap
        } finally {
            createTyped?.destroy()
            create?.destroy()
            createFromBitmap?.destroy()
            renderScript?.destroy()
        }
    }

}
