/*
 * Packages one of three deferred actions as a no-argument function. The two XmlPullParser
 * constructors replay their values into an Fl.a overload, and the third binds a gallery/camera
 * segment config, a MainViewModel, a product key and a Fragment. The private constructor stores
 * every value as Any together with a mode number. invoke casts the fields back according to that
 * mode, so each field is only meaningful for the constructor that set it.
 */
package app.dispatch4

import androidx.fragment.app.Fragment

import app.home.MainViewModel

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.GalleryCameraSegmentConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.inmobi.media.Fl

import java.io.Serializable

import org.xmlpull.v1.XmlPullParser

import app.helpers.AppUtils

class IapNavigationAction private constructor(val mode: Int, val config: Any, val fragment: Any, val holder: Any, val productKey: Serializable) : Function0<Any?> {

    /**
     * Modes 0 and 1 take the same types, and only the order of the Fl and I_2 arguments tells
     * these overloads apart; invoke passes them on in the order each constructor received them.
     */
    constructor(parser: XmlPullParser, holder: kotlin.jvm.internal.I_2, fragment: Fl, productKey: kotlin.jvm.internal.I_2) : this(
        0, parser, fragment, holder, productKey
    )

    constructor(parser: XmlPullParser, fragment: Fl, holder: kotlin.jvm.internal.I_2, productKey: kotlin.jvm.internal.I_2) : this(
        1, parser, fragment, holder, productKey
    )

    constructor(config: GalleryCameraSegmentConfig, holder: MainViewModel, productKey: String, fragment: Fragment) : this(
        2, config, fragment, holder, productKey
    )

    // Modes 0 and 1 run a parse step; mode 2 opens the IAP screen for the gallery/camera segment.
    override fun invoke(): Any? {
        when (mode) {
            0 -> return Fl.a(config as XmlPullParser, holder as kotlin.jvm.internal.I_2, fragment as Fl, productKey as kotlin.jvm.internal.I_2)
            1 -> return Fl.a(config as XmlPullParser, fragment as Fl, holder as kotlin.jvm.internal.I_2, productKey as kotlin.jvm.internal.I_2)
            else -> {
                // A null iap is treated like an empty one: the view model is not touched, no
                // result is posted, and invoke still returns Unit.
                val iap = (config as GalleryCameraSegmentConfig).iap ?: ""
                if (iap.length > 0) {
                    val photo = TypePhoto.LOCAL
                    val mainViewModel = holder as MainViewModel
                    // The photo and IAP position are set on the view model before the fragment
                    // result is posted.
                    mainViewModel.setPhoto(productKey as String, photo)
                    mainViewModel.setCurrentIapPosition(IapPosition.GALLERY_CAMERA_SEGMENT)
                    val navId = getIapNavId(iap)
                    AppUtils.postFragmentResult(fragment as Fragment, navId, null)
                }
                return Unit
            }
        }
    }
}
