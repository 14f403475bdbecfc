/*
 * Inflates many of the app's view bindings with a LayoutInflater themed by AppTheme and checks the
 * views they hold. For bindings with named fields, each field is compared with a findViewById
 * lookup on the root, so a field tied to the wrong view fails. For the longer list of screen
 * bindings, inflation only has to succeed, and each root must have children. The second test binds
 * DialogButtonsBinding to a layout that lacks its views and expects a NullPointerException.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import databinding.CameraBinding
import databinding.ChooseStyleBinding
import databinding.ConvertingStyleBinding
import databinding.DownloadOfflineBinding
import databinding.EditPhotoBinding
import databinding.FeedbackBinding
import databinding.LanguageBinding
import databinding.LessonLevel2Binding
import binding.NotificationPromptBinding
import databinding.ListModelOfflineBinding
import databinding.OnboardingBinding
import databinding.OnboardingItemBinding
import databinding.SelectModeBinding
import databinding.StatisticBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each binding inflates its own layout and finds every view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    /**
     * The theme wrapper lets layouts that use theme attributes or AppCompat widgets resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    @Test
    fun bindingsInflateWithEveryBoundView() {
        // ActionButtonBinding is the only binding here that is attached to a parent.
        val parent = FrameLayout(inflater.context)
        // With attachToParent set to true the root is added to parent, which the next check
        // confirms.
        val action = ActionButtonBinding.inflate(inflater, parent, true)
        assertSame(parent, action.root.parent)
        assertSame(action.btnAction, action.root.findViewById(R.id.btnAction))

        val frame = FrameButtonBinding.inflate(inflater)
        assertSame(frame.actionButton, frame.root.findViewById(R.id.actionButton))

        val web = WebPageBinding.inflate(inflater)
        assertSame(web.webView, web.root.findViewById(R.id.webView))

        val category = CategoryItemBinding.inflate(inflater)
        assertSame(category.favouriteBox, category.root.findViewById(R.id.favouriteBox))
        val favourite = FavouriteSinglePackCardBinding.inflate(inflater)
        assertSame(favourite.imageFavorite, favourite.root.findViewById(R.id.imageFavorite))
        // util.pool.AdInstance has a binding's three-argument inflate and a tvPackName field, and
        // it is checked the same way.
        val pack = util.pool.AdInstance.inflate(inflater, null, false)
        assertSame(pack.tvPackName, pack.root.findViewById(R.id.tvPackName))

        // The toolbar reads its title from the layout's attributes into its own title view.
        val toolbar = AppToolbarBinding.inflate(inflater)
        assertSame(toolbar.toolbar, toolbar.root.findViewById(R.id.toolbar))
        // The title text must come from the layout's attributes, showing that the toolbar copies
        // it into title_toolbar.
        assertEquals("AR Drawing", toolbar.toolbar.findViewById<TextView>(R.id.title_toolbar).text.toString())

        val feedback = FeedbackBinding.inflate(inflater, null, false)
        // Inflated without attaching; both the reason group and the submit button must match their
        // ids.
        assertSame(feedback.rgReason, feedback.root.findViewById(R.id.rgReason))
        assertSame(feedback.btnSubmit, feedback.root.findViewById(R.id.btnSubmit))

        // Screen bindings: inflating finds every view the screen reads, or throws naming the missing one.
        val requests = RequestsBinding.inflate(inflater)
        // The request list must sit directly inside the swipe refresh container.
        assertSame(requests.swipeRefresh, requests.rvRequests.parent)
        // Each screen binding must inflate without throwing, and its root must be a ViewGroup with
        // at least one child; a root that is not a ViewGroup fails the cast.
        listOf(FaqBinding.inflate(inflater), StatisticBinding.inflate(inflater), LanguageBinding.inflate(inflater),
            DownloadOfflineBinding.inflate(inflater), ProfileBinding.inflate(inflater), SelectModeBinding.inflate(inflater),
            ChooseStyleBinding.inflate(inflater), ConvertingStyleBinding.inflate(inflater), EditPhotoBinding.inflate(inflater),
            OnboardingBinding.inflate(inflater), ListModelOfflineBinding.inflate(inflater), OrderDetailBinding.inflate(inflater),
            OnboardBinding.inflate(inflater), SearchBinding.inflate(inflater), ValdeTorBinding.inflate(inflater),
            CameraBinding.inflate(inflater), LessonLevel2Binding.inflate(inflater), ExclusiveRequestBinding.inflate(inflater),
            PhotoAlbumBinding.inflate(inflater), ProfileOptionsBinding.inflate(inflater), ConfirmCancelBinding.inflate(inflater),
            FinishSketchBinding.inflate(inflater), NotificationPromptBinding.inflate(inflater), CategoryOnboardBinding.inflate(inflater),
            AnimatedOnboardBinding.inflate(inflater), ReportFormBinding.inflate(inflater),
            OnboardingItemBinding.inflate(inflater), FragmentLevelUpBinding.inflate(inflater)).forEach { assertTrue((it.root as android.view.ViewGroup).childCount > 0) }

        val buttons = DialogButtonsBinding.inflate(inflater)
        // Both buttons and the divider must be the views found by id on the root.
        assertSame(buttons.buttonOne, buttons.root.findViewById(R.id.buttonOne))
        assertSame(buttons.buttonTwo, buttons.root.findViewById(R.id.buttonTwo))
        assertSame(buttons.dividerView, buttons.root.findViewById(R.id.dividerView))
    }

    /**
     * Passes only if bind throws NullPointerException; a successful bind, or any other exception,
     * fails it.
     */
    @Test(expected = NullPointerException::class)
    fun bindNamesAMissingView() {
        // A layout without the bound views fails at bind, naming the first missing id.
        DialogButtonsBinding.bind(inflater.inflate(R.layout.bottom_sheet_action_btn, null))
    }
}
