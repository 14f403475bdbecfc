/*
 * Runs MainActivity under Robolectric past onboarding, navigates to the drawing destination and
 * takes ListCategoryFragment as the nav host's primary fragment. Clicking the third card must
 * request the camera permission and nothing else. The test answers that request as denied while
 * the shadow package manager says a rationale should be shown, which must bring up
 * CameraSketchDialog in the fragment's child manager. Clicking the dialog's message view must
 * start a new permission request. The main looper is idled after each step so that posted work,
 * such as fragment transactions, runs before the next check.
 */
package app.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import app.sketch.ui.CameraSketchDialog
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The category screen's camera card asks for the camera; once the user has denied it, the app's own
 * camera rationale dialog explains the request, and its okay asks again.
 */
@RunWith(RobolectricTestRunner::class)
class CameraRationaleDialogTest {
    @Test
    fun deniedCameraShowsTheRationaleDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val categories = host.childFragmentManager.primaryNavigationFragment as ListCategoryFragment
        // Set before the click so the denial counts as one that calls for a rationale.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)

        categories.binding.thirdCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Delivers the denial through the activity, using the request code the shadow recorded.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires exactly one rationale dialog, and that dialog must request the camera
        // alone.
        val dialog = categories.childFragmentManager.fragments.filterIsInstance<CameraSketchDialog>().single()
        assertEquals(listOf(Manifest.permission.CAMERA), dialog.permissionsToRequest)
        dialog.requireView().findViewById<android.view.View>(R.id.tvMessage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A different recorded request shows that the tap on tvMessage asked for the permission
        // again.
        assertNotSame(asked, shadowOf(activity).lastRequestedPermission)
    }
}
