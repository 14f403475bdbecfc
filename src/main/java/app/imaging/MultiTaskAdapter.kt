/*
 * Implements many callback, factory and extractor interfaces in one class, and most of its methods
 * have empty bodies or return a constant. The type value given at construction picks what apply()
 * and j() do. For type 11, apply() reads a capture packet and parses EXIF from the first plane
 * when the format check passes. It then either passes the geometry through as received or folds
 * the EXIF rotation into a new size, crop rect and transform. Other members build a fixed priority
 * configuration, a SHA-256 wrapper and lazily created shared instances, and the companion helpers
 * open GET connections, turn strings into sources and map use cases to capture types.
 */
package app.imaging

import Ca.Z_2

import E.M_2
import E.N_2
import E.b0_2
import E.q0_2

import F6.E_2

import K.f0_2
import K.g0_2
import K.y_2

import Rg.z_2

import S4.w_2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Size
import android.view.MotionEvent

import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.exifinterface.media.ExifInterface

import com.xiaopo.flying.sticker.StickerView

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap

import app.imaging.f_2
import app.imaging.u_2

// The behaviour of apply() and j() depends on the type given at construction.
open class MultiTaskAdapter(@JvmField val type: Int) : T6.a_2, Z_2, F6.n_2, E_2, Ie.e_2, J3.g_2,
	f0_2,
	L6.g_2, L6.f_2, M.e_2, t.a_2, Pc.s_2, P9.b_2,
	T6.c_2 {

	/**
	 * Only type 11 transforms its input; every other type reaches the end and returns the same
	 * input object.
	 */
	override fun apply(input: Any): Any {
		when (type) {
			11 -> {
				val packet = input as J.d_2
				val image = packet.b
				val inputCropRect = packet.a.d
				val rotationDegrees = packet.a.e
				val sensorToBufferTransform = packet.a.g
				val format = image.format
				// EXIF is parsed only when W8.d_2.Y accepts the format; otherwise exif stays null
				// and later branches must not dereference it.
				val exif = if (W8.d_2.Y(format)) {
					try {
						val buffer = image.E()[0].h()
						// Rewinding sets the position to 0, so the copy of capacity() bytes starts
						// at the beginning of the buffer.
						buffer.rewind()
						val bytes = ByteArray(buffer.capacity())
						buffer.get(bytes)
						M.h_2(ExifInterface(ByteArrayInputStream(bytes))).also {
							// The plane buffer is fetched again and rewound after parsing, so
							// later readers start at position 0 rather than where get() stopped.
							image.E()[0].h().rewind()
						}
					} catch (e: IOException) {
						// An IOException from EXIF parsing is rethrown wrapped, with the original
						// as cause.
						throw N_2("Failed to extract EXIF data.", e)
					}
				} else {
					null
				}

				// A non-null lookup result for the quirk class selects the first branch, which
				// leaves the geometry unchanged.
				val hardwareRotationOptionQuirk =
					R.a_2.a.e(ImageCaptureRotationOptionQuirk::class.java)
				val isRotationOptionSupportedByQuirk = hardwareRotationOptionQuirk != null
				if (isRotationOptionSupportedByQuirk) {
					// No adjustment when the quirk is present.
				} else if (W8.d_2.Y(format)) {
					// JPEG: apply the exif rotation and swap the size when it is rotated.
					m2.f_2.f(exif, "JPEG image must have exif.")
					val imageSize =
						Size(image.width, image.height)
					// The relative rotation is the packet's rotation minus exif.b(); for example,
					// 90 minus 0 gives 90 and 90 minus 90 gives 0.
					val cameraRelativeRotationDegrees = rotationDegrees - exif!!.b()
					val isRotateNeeded =
						M.t_2.d(M.t_2.i(cameraRelativeRotationDegrees))
					// When a swap is needed, the width and height trade places, so 4000x3000
					// becomes 3000x4000; this size is the target rect for the transform.
					val rotatedImageSize = if (isRotateNeeded)
						Size(imageSize.height, imageSize.width)
					else imageSize
					val cameraRelativeTransform = M.t_2.a(
						RectF(0f, 0f, imageSize.width.toFloat(), imageSize.height.toFloat()),
						RectF(
							0f, 0f,
							rotatedImageSize.width.toFloat(),
							rotatedImageSize.height.toFloat()
						),
						cameraRelativeRotationDegrees, false
					)

					// Map the crop rect through the rotation transform.
					val unrotatedCropRectF = RectF(inputCropRect)
					// The crop rect is mapped into the rotated frame; sort() enforces left<=right
					// and top<=bottom, and round() then moves each edge to the nearest whole
					// pixel.
					cameraRelativeTransform.mapRect(unrotatedCropRectF)
					unrotatedCropRectF.sort()
					val unrotatedCropRect = Rect()
					unrotatedCropRectF.round(unrotatedCropRect)
					// The result gets the rotated size, the mapped crop, exif.b() as the rotation,
					// and a copy of the sensor matrix with the rotation post-concatenated, so the
					// sensor mapping applies first; the packet's own matrix is left unmodified.
					return U.b_2(
						image,
						exif,
						image.format,
						if (isRotateNeeded)
							Size(
								image.height,
								image.width
							) else imageSize, unrotatedCropRect,
						exif.b(),
						Matrix(sensorToBufferTransform)
							.apply { postConcat(cameraRelativeTransform) },
						if (image.S() is P.c_2) (image.S() as P.c_2).a else uc.d_2(13)
					)
				}
				// Otherwise pass the buffer through unchanged.
				val outputCropRect = inputCropRect
				// The quality comes from image.S() when it is a P.c_2 and from uc.d_2(13)
				// otherwise, the same choice the rotation branch makes.
				val jpegQuality: y_2 = if (image.S() is P.c_2) (image.S() as P.c_2).a else uc.d_2(13)
				// This point is reached in the quirk case and for formats that fail the check, so
				// a null EXIF is still rejected when the quirk is present and the format passes.
				if (W8.d_2.Y(format)) {
					m2.f_2.f(exif, "JPEG image must have Exif.")
				}
				// Size, crop rect, rotation and transform are passed on exactly as they arrived in
				// the packet.
				return U.b_2(
					image, exif, image.format,
					Size(
						image.width,
						image.height
					), outputCropRect, rotationDegrees, sensorToBufferTransform, jpegQuality
				)
			}
			else -> {}
		}
		return input
	}

    /**
     * Sets the buffer's b field to 4 and returns -4 without reading anything from formatHolder.
     */
    override fun a(formatHolder: w_2, decoderInputBuffer: ca.d_2, readFlags: Int): Int {
        decoderInputBuffer.b = 4
        return -4
    }

    override fun b(view: StickerView, event: MotionEvent) {
    }

    override fun c(input: o3.i_2): Long {
        return -1L
    }

    override fun close() {
    }

    override fun createSeekMap(): o3.v_2 {
        return o3.p_2(-9223372036854775807L)
    }

    override fun d() {
    }

    /**
     * Each call creates a new SHA-256 digest; Java platforms are required to provide SHA-256, and
     * the checked exception is rethrown unchecked.
     */
    override fun e(): Any = try {
        A6.i_2(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    override fun f(descriptorOrBuilder: Any) {
    }

    override fun g(instance: L6.i_2) {
    }

    /**
     * DEFAULT gets 30000 and 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets 86400000
     * twice plus a set holding only DEVICE_IDLE, all passed positionally to T9.b_2.
     */
    override fun get(): Any {
        val context = Vg.a_2(0)
        val configMap = HashMap<K9.e_2, T9.b_2>()
        configMap[K9.e_2.DEFAULT] =
            T9.b_2(
                30000L,
                86400000L,
                Collections.emptySet()
            )
        configMap[K9.e_2.HIGHEST] =
            T9.b_2(1000L, 86400000L, Collections.emptySet())
        configMap[K9.e_2.VERY_LOW] =
            T9.b_2(
                86400000L,
                86400000L,
                Collections.unmodifiableSet(
                    HashSet(
                        Arrays.asList(
                            T9.d_2.DEVICE_IDLE
                        )
                    )
                )
            )
        // Every K9.e_2 constant needs an entry, so adding a constant without adding it to this map
        // makes get() throw.
        if (configMap.keys.size < K9.e_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val eventClocks = HashMap<Any, Any>()
        return T9.a_2(context, configMap)
    }

    override fun h(listener: L6.i_2) {
        listener.onStart()
    }

    override fun isReady(): Boolean = true
    /**
     * Type 21 gets a new empty ArrayDeque and any other type gets a new empty TreeMap; a fresh
     * object is returned on every call.
     */
    override fun j(): Any {
        return when(type) {
            21 -> ArrayDeque<Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    override fun k(retriever: MediaMetadataRetriever, fileHolder: Any) {
        // fileHolder must be a ParcelFileDescriptor, and any other type fails the cast before the
        // retriever is used.
        retriever.setDataSource((fileHolder as ParcelFileDescriptor).fileDescriptor)
    }

    override fun l(service: Int): Boolean {
        return false
    }

	/**
	 * This is true when the runtime object is f_2 or a subclass of it.
	 */
	open fun isSubclassInstance(): Boolean = this is f_2

    override fun maybeThrowError() {
    }

    override fun o(stickerView: StickerView, event: MotionEvent) {
        stickerView.n()
    }

    override fun open(viewerUrl: String) {
    }

    override fun p() {
    }

    override fun q(view: StickerView, event: MotionEvent) {
    }

    override fun s(bitmap: Bitmap, colorSpace: z6.a_2) {
    }

    override fun skipData(durationUs: Long): Int {
        return 0
    }

    override fun startSeek(positionUs: Long) {
    }

    override fun t(requestedOrientation: Int): g0_2? {
        return null
    }

	// Draws a straight edge of the given length.
	open fun appendEdgePath(length: Float, offset: Float, fraction: Float, path: u_2) {
		path.c(length, 0f)
	}

	open fun sharedInstance(): U5.c_2 {
		// Double-checked creation: the unlocked read returns an existing instance, and the
		// repeated read under the lock keeps two threads from both creating and storing one.
		return U5.c_2.e ?: synchronized(this) {
			U5.c_2.e ?: U5.c_2(1).also { U5.c_2.e = it }
		}
	}

	/**
	 * The same double-checked pattern is used here; Q5.c_2.j is assigned before R5.v_2.d, and both
	 * are built from the activity's application rather than the activity.
	 */
	open fun getOrCreateInstance(activity: Activity): R5.v_2 {
		if (R5.v_2.d == null) {
			synchronized(this) {
				if (R5.v_2.d == null) {
					val application = activity.application
					Q5.c_2.j = Q5.c_2(application)
					R5.v_2.d = R5.v_2(application)
				}
			}
		}
		return R5.v_2.d!!
	}

	companion object {
		@JvmStatic
		fun openConnection2(url: String): Aa.a_2 {
			// A URL whose connection is not an HttpURLConnection fails the cast; connect() runs
			// before wrapping, so network errors surface as IOException from this call.
			return (URL(url).openConnection() as HttpURLConnection).let {
				it.requestMethod = "GET"
				it.connect()
				Aa.a_2(it, 1)
			}
		}

		@JvmStatic
		fun String.toSource(bool: Boolean): z_2 {
			return Sg.c_2.d(Rg.h_2().apply {
				this.q0(this@toSource)
			}, bool)
		}

		@JvmStatic
		fun File.fileToSource(): z_2 {
			// The file's toString() path is used and the flag is always false.
			return this.toString().toSource(false)
		}

		@JvmStatic
		fun q0_2.toCaptureType(): G.d_2 {
			// The checks run in order and the first match wins: b0_2, then M_2, then the P.g_2.z
			// test, then Y.d_2; anything else maps to UNDEFINED.
			return when {
				this is b0_2 -> {
					G.d_2.PREVIEW
				}

				this is M_2 -> {
					G.d_2.IMAGE_CAPTURE
				}

				P.g_2.z(this) -> {
					G.d_2.VIDEO_CAPTURE
				}

				this is Y.d_2 -> {
					G.d_2.STREAM_SHARING
				}

				else -> G.d_2.UNDEFINED

			}
		}
	}
}
