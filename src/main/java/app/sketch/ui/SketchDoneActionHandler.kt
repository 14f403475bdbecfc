/*
 * Handles three actions on the sketch-done screen: routing a saved result onward, saving the
 * media, and sharing it. caseIndex is fixed at construction and picks the branch. value must be a
 * String uri for case 0 and a MaterialCardView otherwise. The save and share branches both read
 * the media location from getVideoPath, and isVideo decides whether that location is parsed as a
 * Uri or used as a plain file path. Case 0 sends the user to a full-sketch or recommend
 * destination through postFragmentResult, with createBundle or generated arguments as the bundle.
 */
package app.sketch.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.FileProvider
import app.dispatch.SwitchTask
import app.helpers.AppUtils
import app.home.SourceType
import app.permission.PermissionUtils
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment
import com.google.android.material.card.MaterialCardView
import java.io.File
import java.io.Serializable

class SketchDoneMediaHandler(
    private val fragment: SketchDoneFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val savedUri = value as String
                fragment.run {
                    // Unlike the other handlers, this reports completion on every call, without
                    // checking shouldTrackComplete.
                    AppUtils.trackSketchComplete(this)
                    val model = PackModel(
                        name = "", idFeature = "", tabs = emptyList(),
                        tools = emptyList(),
                        imageUrl = viewModel.imageUrl.value ?: ""
                    )
                    when (viewModel.sourceType.value) {
                        SourceType.REMOTE -> {
                            AppUtils.postFragmentResult(
                                this,
                                R.id.navigation_sketch_full_remote,
                                createBundle(savedUri, TypePhoto.REMOTE)
                            )
                        }
                        SourceType.LOCAL -> {
                            // For local sources, the recommend screen is chosen when config
                            // enables it. It receives the PackModel built above, whose imageUrl
                            // comes from the live value, or an empty string when that is null.
                            if (AppConfigs.isShowRecommend()) {
                                AppUtils.postFragmentResult(
                                    this,
                                    R.id.navigation_sketch_recommend,
                                    SketchVariantBFragmentArgs(
                                        model, TypePhoto.REMOTE, savedUri
                                    )
                                        .toBundle()
                                )
                            } else {
                                AppUtils.postFragmentResult(
                                    this,
                                    R.id.navigation_sketch_full,
                                    createBundle(savedUri, TypePhoto.REMOTE)
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                value as MaterialCardView
                fragment.run {
                    val videoPath: String
                    if (isVideo()) {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_save_video")
                        videoPath = Uri.parse(getVideoPath()).path ?: return

                    } else {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_save")
                        videoPath =  getVideoPath()
                    }
                    // From API 29 on, the write permission is not checked and saving goes ahead
                    // directly. Below that, MainApplication.instance must be set or the !! throws.
                    val permission = if (Build.VERSION.SDK_INT >= 29) true else {
                        PermissionUtils.hasPermission(MainApplication.instance!!, "android.permission.WRITE_EXTERNAL_STORAGE")
                    }

                    if (permission) {
                        downloadMedia(videoPath)
                    } else {
                        // When permission is missing, SwitchTask(13, this, videoPath) is handed to
                        // the request instead of saving now.
                        AppUtils.requestStoragePermission(
                            this, SwitchTask(13, this, videoPath)
                        )
                    }
                }
            }
            else -> {
                value as MaterialCardView
                fragment.run {
                    // A fragment no longer attached to an activity shares nothing.
                    val context = activity ?: return@run

                    if (isVideo()) {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_share_video")

                        // A location with no path part shows the saved toast and returns from
                        // invoke instead of sharing.
                        val videoWatcher: String = Uri.parse(getVideoPath()).path ?: run {
                            AppUtils.showSavedToast(this)
                            return
                        }
                        val videoUri = File(videoWatcher)

                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "video/*"
                        // getUriForFile builds a content uri under the authority from
                        // config_authority. It throws IllegalArgumentException if the file lies
                        // outside the paths that provider is set up for.
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                context, context.getString(R.string.config_authority),
                                videoUri
                            )
                        )
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                    } else {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_share")
                        // Images use getVideoPath as a plain file path, with no Uri parsing.
                        val shareUri = File(getVideoPath())
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                context, context.getString(R.string.config_authority),
                                shareUri
                            )
                        )
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"))
                    }
                }
            }
        }
    }

    // Arguments of a destination that takes a path and a photo type
    private fun createBundle(path: String, typePhoto: TypePhoto): Bundle {
        val bundle = Bundle()
        bundle.putString("path", path)
        // Whether TypePhoto is Parcelable or Serializable is checked on its class; if it is
        // neither, UnsupportedOperationException is thrown before anything is posted.
        if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
            bundle.putParcelable("typePhoto", typePhoto as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                throw UnsupportedOperationException(
                    TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("typePhoto", typePhoto as Serializable)
        }
        return bundle
    }
}
