/*
 * Stateless helpers and view extensions: Glide loads that pair the full image with a tenth-size
 * thumbnail, URI and activity identification, navigation type checks, mapping Java TLS names to
 * OkHttp versions, and an HTTP body check. Each Glide helper binds its load to the view it
 * extends.
 */
package app.util

import android.content.ContentResolver
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavType

import app.glide.PictureDrawableListener
import app.imageload.ImageLoader
import app.ui2.ImageLoadCallback

import com.bumptech.glide.Glide

import okhttp3.TlsVersion

import org.xmlpull.v1.XmlPullParserException

/**
 * Moves the value into the upper 32 bits of a Long, so 1 becomes 4294967296; a negative Int is
 * sign-extended first, so -1 yields 0xFFFFFFFF00000000.
 */
fun Int.shiftToHigh(): Long = this.toLong() shl 32

fun AppCompatImageView.loadImageWithThumbnail(loadUrl: Int?) {
    // The thumbnail request loads the same model at 0.1 of the target size, so a 400-pixel view
    // first shows a 40-pixel version.
    val thumbRequest = Glide.with(this).asDrawable().sizeMultiplier(0.1f)
    Glide.with(this)
        .load(loadUrl)
        .thumbnail(thumbRequest)
        .into(this)
}

fun ImageView.loadImageFromPath(path: String) {
    val thumbRequest = Glide.with(this).asDrawable().sizeMultiplier(0.1f)
    Glide.with(this).load(path)
        .listener(ImageLoadCallback(null, null, 0))
        .thumbnail(thumbRequest)
        .into(this)
}

fun isMediaStoreUri(uri: Uri?): Boolean {
    return uri != null &&
        ContentResolver.SCHEME_CONTENT == uri.scheme &&
        MediaStore.AUTHORITY == uri.authority
}

fun getActivityId(activity: AppCompatActivity): String {
    return activity::class.simpleName + "@" + activity.hashCode()
}

fun ImageView.loadEndpointImage(
    endPointUrl: String,
    onSuccess: ((Any?) -> Unit)? = null,
    onError: ((Any?) -> Unit)? = null,
) {
    val context = context
    ImageLoader.loadImage(context, this, endPointUrl, null, onSuccess, onError)
}

@Throws(XmlPullParserException::class)
fun TypedValue.resolveNavType(
    currentType: NavType<*>?,
    expectedNavType: NavType<*>,
    typeString: String?,
    secondaryTypeString: String,
): NavType<*> {
    // Uses an identity check, so any type already set that is not this exact instance is a
    // conflict; null means no type was set, and the expected one is returned.
    if (currentType != null && currentType !== expectedNavType) {
        throw XmlPullParserException("Type is $typeString but found $secondaryTypeString: $data")
    }
    return currentType ?: expectedNavType
}

fun tlsVersionForJavaName(javaName: String): TlsVersion =
    when (javaName) {
        "TLSv1.1" -> TlsVersion.TLS_1_1
        "TLSv1.2" -> TlsVersion.TLS_1_2
        "TLSv1.3" -> TlsVersion.TLS_1_3
        "TLSv1" -> TlsVersion.TLS_1_0
        "SSLv3" -> TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

/**
 * Only GET and HEAD are refused; the comparison is case-sensitive, so "get" counts as permitting a
 * body.
 */
fun permitsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}

/**
 * Loads the SVG picture at [url] into this view (the emoji-mix slots and the picker's emoji rows),
 * through the SVG decoder that MainApplication registers with Glide.
 */
fun ImageView.loadPictureFromUrl(url: String) {
    Glide.with(this).`as`(PictureDrawable::class.java).listener(PictureDrawableListener()).load(Uri.parse(url)).into(this)
}
