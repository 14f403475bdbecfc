package com.evnelia.sketch.ardrawing.trace.anime.paint

import org.robolectric.shadows.ShadowDialog
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * The start command: launches the app from MainActivity on the Robolectric host, with the stand-in
 * server on a free port (stub.server.url points the app's hosts at it) and the host's camera
 * (HostCamera), then walks the steps of
 * -Dsteps ("tap:btnNext;type:edtSearch=cat;enter:edtSearch;back;wait:2000;shot:home.png") or -Dsteps.file (one step a
 * line). A tap names a view by id name or by its text. After each step it prints the visible
 * views with their ids and texts. Its name ends in no "Test", so `mvn test` leaves it out:
 *   mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=...
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        System.setProperty("stub.server.url", server.url())
        HostCamera.install()
        // A device has an ANDROID_ID (the support API's device check sends it); the host has none.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MainApplication>().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).create()
            // A device reports its default network to the callbacks registered for it as the app
            // starts; the host reports none by itself.
            val connectivity = controller.get().getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            val activity = controller.start().postCreate(null).resume().visible().get()
            decor = activity.window.decorView
            idle(0)
            println("== start" + screen(activity) + "\n" + dump(activity.window.decorView, ""))
            for (step in steps()) {
                val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
                when (verb) {
                    "tap" -> clickable(find(windows(activity), arg)).performClick()
                    "type" -> (find(windows(activity), arg.substringBefore("=")) as EditText)
                        .setText(arg.substringAfter("="))
                    // The keyboard's action key (search, done, go) in that field
                    "enter" -> (find(windows(activity), arg) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "wait" -> idle(arg.toLong())
                    // The top window that shows something (an empty sheet draws nothing of the app)
                    "shot" -> shot(windows(activity).first { w -> all(w).any { it is TextView && it.text.isNotEmpty() } }, File(arg))
                    else -> throw IllegalArgumentException("Unknown step: $step")
                }
                idle(0)
                println("== $step" + screen(activity) + "\n" + windows(activity).joinToString("") { dump(it, "") })
            }
        } finally {
            server.stop()
            System.clearProperty("stub.server.url")
            GlobalContext.stopKoin()
        }
    }

    /** The shown windows, top first: the dialogs that show (an ad's placeholder), then the activity's. */
    private fun windows(activity: MainActivity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } +
            activity.window.decorView

    /** The navigation graph's current destination, e.g. " [homeFragment]". */
    private fun screen(activity: MainActivity): String =
        activity.navController.currentDestination?.let { " [" + activity.resources.getResourceEntryName(it.id) + "]" } ?: ""

    private fun steps(): List<String> {
        val file = System.getProperty("steps.file")
        val text = if (file != null) File(file).readText() else System.getProperty("steps", "")
        return text.split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
    }

    private lateinit var decor: View

    /**
     * Lets real threads work for [millis], then runs what they posted to the main thread. The host
     * draws no frames, so the screen is then drawn for half a second of frames, as a device would:
     * animations that move on as views draw (a drawer sliding open) run their course.
     */
    private fun idle(millis: Long) {
        if (millis > 0) Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
        val frame = Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            decor.draw(frame)
        }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun dump(view: View, indent: String): String {
        if (!view.isShown) return ""
        val line = StringBuilder(indent).append(view.javaClass.simpleName)
        idName(view)?.let { line.append(" #").append(it) }
        if (view is TextView && view.text.isNotEmpty()) line.append(" \"").append(view.text).append('"')
        if (view is EditText && view.hint != null) line.append(" hint=\"").append(view.hint).append('"')
        line.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) line.append(dump(view.getChildAt(i), "$indent  "))
        return line.toString()
    }

    private fun find(windows: List<View>, key: String): View {
        return windows.firstNotNullOfOrNull { view ->
            all(view).firstOrNull { idName(it) == key } ?: all(view).firstOrNull { it is TextView && it.text.toString() == key }
        } ?: throw IllegalArgumentException("No visible view with id or text \"$key\"")
    }

    /** The view a finger on [view] clicks: itself or its nearest ancestor with a click listener. */
    private fun clickable(view: View): View =
        if (view.hasOnClickListeners()) view else (view.parent as? View)?.let { clickable(it) } ?: view

    private fun all(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun shot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
