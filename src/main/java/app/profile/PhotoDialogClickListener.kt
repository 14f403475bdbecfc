/*
 * Handles the three buttons of PhotoAlbumProfileDialogFragment, choosing its behaviour from the
 * action number given at construction. Action 0 dismisses the dialog, 1 saves the image file to
 * the gallery, and any other value shares it through a system chooser. Each branch logs an
 * analytics event first, and the save and share branches read the file path from the dialog's
 * imagePath, so one class serves every button of that dialog.
 */
package app.profile

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.dispatch3.SwitchRunnable
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import app.ads.util.AdUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import java.io.File

class PhotoDialogClickListener(
    private val dialog: PhotoAlbumProfileDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                AppUtils.logFragmentEventDefault(dialog, "photo_profile_click_close")
                dialog.dialog?.dismiss()
            }

            1 -> {
                AppUtils.logFragmentEventDefault(dialog, "photo_profile_click_save")
                // From Android 10 (API 29, Q) onward, saving goes ahead with no permission check.
                // Below that, WRITE_EXTERNAL_STORAGE must already be granted.
                val canSave = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    true
                } else {
                    // Check if WRITE_EXTERNAL_STORAGE is granted
                    PermissionUtils.hasPermission(
                        MainApplication.instance!!,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }

                if (canSave) {
                    val file = File(dialog.imagePath.value!!)
                    AdUtils.saveImageToGallery(file)
                    Toast.makeText(
                        MainApplication.instance!!,
                        dialog.getString(R.string.saved_to_gallery),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Without the permission, nothing is saved here; the request is handed
                    // SwitchRunnable(dialog, 7) as its callback instead.
                    AppUtils.requestStoragePermission(
                        dialog,
                        SwitchRunnable(dialog, 7)
                    )
                }
            }

            else -> {
                AppUtils.logFragmentEventDefault(dialog, "photo_profile_click_share")
                // Sharing does nothing when the fragment has no activity, since the activity
                // supplies the context for FileProvider and startActivity.
                dialog.activity?.let {
                    val file = File(dialog.imagePath.value!!)
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        setType("image/*")
                        // The file is exposed through FileProvider under the app's authority
                        // string, so the receiving app gets a content URI rather than a raw file
                        // path.
                        putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                it,
                                it.getString(R.string.authority_in_app),
                                file
                            )
                        )
                    }
                    it.startActivity(Intent.createChooser(intent, "Share via"))
                }
            }
        }
    }
}
