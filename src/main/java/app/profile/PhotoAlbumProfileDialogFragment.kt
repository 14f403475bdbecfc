/*
 * Shows one image in a dialog and offers close, save and share buttons. The image path comes from
 * a lazy value built on DispatchingSupplier(this, 4). Each button gets a PhotoDialogClickListener
 * with action 0, 1 or 2. The path must resolve to non-null before setupViews runs, because the
 * image load and every listener force it with !!.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.dispatch2.DispatchingSupplier
import app.helpers.AppUtils
import app.ui.binding.PhotoAlbumBinding
import app.util.loadImageFromPath
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class PhotoAlbumProfileDialogFragment : BaseBindingFragment<PhotoAlbumBinding>() {

    @Suppress("UNCHECKED_CAST")
    val imagePath = lazy(DispatchingSupplier(this, 4)) as Lazy<String?>

    /** The path the save-after-permission callback (SwitchRunnable kind 7) reads. */
    val shareFileUrlLiveData get() = imagePath

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PhotoAlbumBinding {
        return PhotoAlbumBinding.bind(
            inflater.inflate(R.layout.photo_album_dialog_fragment, container, false)
        )
    }

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "dialog_photo_show")
        binding!!.image.loadImageFromPath(imagePath.value!!)
        binding!!.btnClose.setOnClickListener(PhotoDialogClickListener(this, 0))
        binding!!.btnSave.setOnClickListener(PhotoDialogClickListener(this, 1))
        binding!!.btnShare.setOnClickListener(PhotoDialogClickListener(this, 2))
    }
}
