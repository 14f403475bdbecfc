/*
 * Runs one of several trace-screen behaviours from a single Function1, chosen by the id fixed at
 * construction, so one class can serve as many listeners. Each branch first casts its argument to
 * the type its caller must pass, then works through TraceFragment's binding, view model, ad
 * helpers or preferences. Boolean branches write state onto buttons and panels, while click
 * branches pass the negated current view-model flag to k. Some branches hand out further
 * callbacks: id 9 of this class, CameraPermissionAction and TraceProvider.
 */
package app.trace

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.config.TorchControlImpl
import app.di2.AppSetupLambda
import app.helpers.AppUtils
import app.pool.ViewUtils
import app.sketch.FinishSketchDialog
import app.ui.binding.TraceBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.util.DrawableWrapper
import app.util.ImageSetterRunnable
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Click handlers and observers of the trace screen; id selects which one runs.
class TraceActions(
	val fragment: TraceFragment,
	val id: Int
) : Function1<Any?, Unit> {

	/**
	 * A wrong argument type throws ClassCastException at the branch's cast, and any id outside 0
	 * to 13 takes the last branch, which expects an ImageView.
	 */
	override fun invoke(p1: Any?) {
		when (id) {

			0 -> {
				p1 as ImageView
				fragment.toggleOptions(false)
				// Id 0: after the options are hidden, the take-photo layer is set visible only if
				// it is not already.
				if (!fragment.takePhotoVisible) {
					fragment.setTakePhotoVisible(true)
				}
			}

			// Id 1: the lock state goes to the button and the sticker view, and invalidate asks
			// the sticker view to redraw with it.
			1 -> {
				p1 as Boolean
				(fragment.binding as TraceBinding).buttonLock.isActivated = p1
				(fragment.binding as TraceBinding).stickerView.setLocked(p1)
				(fragment.binding as TraceBinding).stickerView.invalidate()
			}

			// Id 2: true shows the collapse button and hides the ad switch, while false sets up
			// the ad containers and may load native ads.
			2 -> {
				p1 as Boolean
				(fragment.binding as TraceBinding).buttonCollapse.visibility =
					if (p1) View.VISIBLE else View.GONE
				(fragment.binding as TraceBinding).buttonExpand.isActivated = p1
				if (!p1) {
					// With boxed ads on, the CL container and its switch are hidden, otherwise
					// shown, and the ad layout is updated either way.
					if (AppPrefs.shouldShowBoxedAd()) {
						ViewUtils.hide((fragment.binding as TraceBinding).nativeAdViewCL)
						ViewUtils.hide((fragment.binding as TraceBinding).nativeViewAdSwitch)
					} else {
						ViewUtils.show((fragment.binding as TraceBinding).nativeAdViewCL)
						ViewUtils.show((fragment.binding as TraceBinding).nativeViewAdSwitch)
					}
					fragment.updateAdLayout()

					val uxFlow = AppConfigs.getUxWithDraw()

					val needShowAdsSketch = AppPrefs.getPrefs(AppPrefs.getApplication())
						.getBoolean("KEY_NEED_SHOW_ADS_SKETCH", false)
					val isUx1 = uxFlow.equals("vC", ignoreCase = true)

					// In the vC flow the first collapse only stores KEY_NEED_SHOW_ADS_SKETCH as
					// true, and later collapses load both ads. Other flows load both ads on every
					// collapse.
					if (isUx1) {
						if (needShowAdsSketch) {
							AppUtils.showNativeAd(
								fragment,
								(fragment.binding as TraceBinding).nativeAdView,
								"native_trace",
								null
							)
							AppUtils.showNativeAd(
								fragment,
								(fragment.binding as TraceBinding).nativeAdViewCL,
								"native_draw_cl",
								(fragment.binding as TraceBinding).nativeViewAdSwitch
							)
						} else {
							AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
								.putBoolean("KEY_NEED_SHOW_ADS_SKETCH", true).apply()
						}
					} else {
						AppUtils.showNativeAd(
							fragment,
							(fragment.binding as TraceBinding).nativeAdView,
							"native_trace",
							null
						)
						AppUtils.showNativeAd(
							fragment,
							(fragment.binding as TraceBinding).nativeAdViewCL,
							"native_draw_cl",
							(fragment.binding as TraceBinding).nativeViewAdSwitch
						)
					}
				} else {
					ViewUtils.hide((fragment.binding as TraceBinding).nativeViewAdSwitch)
					fragment.setSwitchAdVisible(false)
				}

				// isPremium acts as a one-shot flag. It is cleared first, so the options open, or
				// permission is asked, once for each time it is set.
				if (fragment.editorViewModel.value.isPremium) {
					fragment.editorViewModel.value.isPremium = false
					if (AppUtils.hasCameraPermission(fragment)) {
						fragment.toggleOptions(true)
					} else {
						AppUtils.requestCameraPermissionWithDeny(
							fragment,
							CameraPermissionAction(fragment, 1),
							CameraPermissionAction(fragment, 2)
						)
					}
				}
			}

			3 -> {
				p1 as Boolean
				// Id 3: with no factory or a null h() result only the button changes, and a
				// non-null result of another type throws at the cast.
				val cameraControl = fragment.viewModelFactory?.h()
				if (cameraControl != null) {
					val torchControlImpl = cameraControl as TorchControlImpl
					torchControlImpl.e(p1)
				}
				(fragment.binding as TraceBinding).buttonFlash.isActivated = p1
			}

			4 -> {
				p1 as ImageView
				fragment.switchCamera()
			}

			5 -> {
				p1 as LinearLayout
				val vm = fragment.getViewModel()
				// Id 5: a null isExpanded counts as true, so the first click passes false.
				val value = vm.isExpanded.value as Boolean?
				val visible = value ?: true
				vm.isExpanded.k(!visible)
			}

			// Id 6: plays the guide video, sends close to id 9 and content taps to
			// AppSetupLambda(6), and clears layerBackgroundShown so traceLoadingCoroutine shows no
			// loading dialog meanwhile.
			6 -> {
				p1 as ImageView
				val video = (fragment.binding as TraceBinding).layoutGuide.video as VideoView
				AppUtils.playRawVideo(video, fragment.context, 2131951640)
				AppUtils.setDebouncedClickListener(
					(fragment.binding as TraceBinding).layoutGuide.buttonClose as MaterialButton,
					TraceActions(fragment, 9)
				)
				AppUtils.setDebouncedClickListener(
					(fragment.binding as TraceBinding).layoutGuide.layoutContent as ConstraintLayout,
					AppSetupLambda(6)
				)
				fragment.layerBackgroundShown = false
				AppUtils.logFragmentEventDefault(fragment, "sketch_guide_show_first_time", null, 6)
				CoroutineScope(Dispatchers.IO).launch {
					traceGuideCoroutine(fragment)
				}
			}

			7 -> {
				p1 as LinearLayout
				val vm = fragment.getViewModel()
				// Id 7: a null isLocked counts as false, so the first click passes true.
				val value = vm.isLocked.value as Boolean?
				val visible = value ?: false
				vm.isLocked.k(!visible)
			}

			// Id 8: the nullable binding cast skips view work once the view is gone. The sticker
			// is added at once if the view is laid out, otherwise posted to run after layout.
			8 -> {
				p1 as Drawable
				(fragment.binding as TraceBinding?)?.loadingView?.visibility = View.GONE
				(fragment.binding as TraceBinding?)?.stickerView?.let {
					val sticker = DrawableWrapper(p1)
					if (it.isLaidOut) {
						it.c(sticker)
					} else {
						it.post(ImageSetterRunnable(it, sticker, false, 3))
					}
				}
				(fragment.collectJob)?.cancel()
				val dialog = fragment.imageLoadListener
				if (dialog != null && dialog.isVisible
				) {
					fragment.imageLoadListener?.dismissAllowingStateLoss()
				}
			}

			// Id 9: stops playback and drops the prepared listener so the hidden video stops, then
			// sets layerBackgroundShown again.
			9 -> {
				p1 as MaterialButton
				AppUtils.logFragmentEventDefault(fragment, "sketch_guide_click_close", null, 6)
				(fragment.binding as TraceBinding).layoutGuide.root.visibility = View.GONE
				((fragment.binding as TraceBinding).layoutGuide.video as VideoView).setOnPreparedListener(null)
				((fragment.binding as TraceBinding).layoutGuide.video as VideoView).stopPlayback()
				fragment.layerBackgroundShown = true
			}

			10 -> {
				p1 as Boolean
				(fragment.binding as TraceBinding).layoutAdjustAlpha.visibility =
					if (p1) View.VISIBLE else View.GONE
				(fragment.binding as TraceBinding).buttonAlpha.isActivated = p1
			}

			// Ids 11 and 12 both negate isAlphaShown, with null counting as false, and differ only
			// in the clicked view type.
			11 -> {
				p1 as LinearLayout
				val vm = fragment.getViewModel()
				val value = vm.isAlphaShown.value as Boolean?
				val visible = value ?: false
				vm.isAlphaShown.k(!visible)
			}

			12 -> {
				p1 as ImageView
				val vm = fragment.getViewModel()
				val value = vm.isAlphaShown.value as Boolean?
				val visible = value ?: false
				vm.isAlphaShown.k(!visible)
			}

			13 -> {
				p1 as MaterialTextView
				AppUtils.logFragmentEventDefault(fragment, "sketch_click_complete", null, 6)
				val onClickTakePhoto = TraceProvider(fragment, TraceProvider.TRACE_REQUEST_CAMERA_PERMISSION)
				val onClickExit = TraceProvider(fragment, TraceProvider.TRACE_ON_CAPTURE_COMPLETE)
				// Id 13: the take-photo choice runs TraceProvider id 1 and the exit choice runs id
				// 2.
				val dialog = FinishSketchDialog()
				dialog.onClickTakePhoto = onClickTakePhoto
				dialog.onClickExit = onClickExit
				dialog.autoDismiss = false
				dialog.show(fragment.childFragmentManager, null)
			}

			else -> {
				p1 as ImageView
				AppUtils.logFragmentEventDefault(fragment, "sketch_click_back_take_photo", null, 6)
				fragment.toggleOptions(false)
			}
		}
	}
}
