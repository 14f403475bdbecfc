package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera

import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui2.AppPrefs
import java.io.File

/** The camera screen's file and intent helpers. */
object IntentUtil {
    const val REQUEST_GALLERY_PHOTO = 1001

    /** The file the camera screen hands on as the taken photo. */
    fun getTempFile(): File = File(AppPrefs.getApplication().cacheDir, "camera_photo.jpg")

    /** Opens the system picker for one image; the result comes back to [fragment]. */
    fun openGalleryPhoto(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY_PHOTO)
    }
}
