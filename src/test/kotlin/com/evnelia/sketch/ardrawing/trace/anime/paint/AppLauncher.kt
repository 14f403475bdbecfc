package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/**
 * The start command: launches the app from MainActivity on the Robolectric host, with the stand-in
 * server on a free port (stub.server.url points the app's hosts at it) and the host's camera
 * (HostCamera), then walks the steps of
 * -Dsteps ("tap:btnNext;type:edtSearch=cat;enter:edtSearch;back;wait:2000;shot:home.png") or -Dsteps.file (one step a
 * line). A tap names a view by id name or by its text ("#n" takes the n-th), in the windows a finger
 * reaches, and touches it as a finger would; a swipe moves a pager or list to its next page; a post
 * makes a request of the stand-in server as its staff would. After each step it prints every
 * window's visible views (the top window first) with their ids and texts. Its name ends in no
 * "Test", so `mvn test` leaves it out:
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
        HostMediaStore.install()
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
            println("== start" + screen(activity) + "\n" + dump(activity))
            for (step in steps()) {
                val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
                when (verb) {
                    "tap" -> tap(find(arg))
                    "swipe" -> swipe(find(arg))
                    "type" -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
                    // The keyboard's action key (search, done, go) in that field
                    "enter" -> (find(arg) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                    "back" -> back(activity)
                    "wait" -> idle(arg.toLong())
                    "shot" -> shot(File(arg))
                    "post" -> post(server.url() + arg.substringBefore(" "), arg.substringAfter(" ", ""))
                    else -> throw IllegalArgumentException("Unknown step: $step")
                }
                idle(0)
                println("== $step" + screen(activity) + "\n" + dump(activity))
                // What the app asks other apps to do (a store page, an e-mail, the photo picker)
                generateSequence { shadowOf(activity).nextStartedActivityForResult }.forEach {
                    shadowOf(activity).nextStartedActivity
                    println("-- started ${it.intent}")
                    if (it.requestCode >= 0) answer(activity, it.intent)
                }
            }
        } finally {
            server.stop()
            System.clearProperty("stub.server.url")
            GlobalContext.stopKoin()
        }
    }

    /**
     * An activity of the app's own that it starts for a result (the crop screen) runs as on a
     * device, and what it returns comes back to MainActivity.
     */
    private fun answer(activity: MainActivity, intent: Intent) {
        val component = intent.component?.takeIf { it.packageName == activity.packageName && it.className != MainActivity::class.java.name } ?: return
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).create().get()
        if (!started.isFinishing) return
        println("-- ${component.shortClassName} returned ${shadowOf(started).resultCode}")
        shadowOf(activity).receiveResult(intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        idle(0)
    }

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
     * The windows the app shows, the top one first: the activity's, and over it each dialog, bottom
     * sheet, popup or full-screen ad placeholder.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.reversed()

    /**
     * The windows a finger reaches, the top one first: down to the first that takes every touch
     * (a dialog, a sheet or the activity), past those that let touches outside them through.
     */
    private fun reachable(): List<View> {
        val reached = mutableListOf<View>()
        for (window in windows()) {
            val flags = (window.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
            if (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0) continue
            reached += window
            if (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0) break
        }
        return reached
    }

    /**
     * Lets real threads work for [millis], then runs what they posted to the main thread. The host
     * draws no frames, so the screen is then drawn for half a second of frames, as a device would:
     * animations that move on as views draw (a drawer sliding open, a sheet sliding up) run their course.
     */
    private fun idle(millis: Long) {
        if (millis > 0) Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
        val frame = Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            windows().forEach { it.draw(frame) }
        }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** Every window's views, the top window first, each under a line that names what shows it. */
    private fun dump(activity: MainActivity): String = windows().joinToString("") { "-- window " + owner(activity, it) + "\n" + dump(it, "") }

    /** What shows [window]: the activity, a dialog fragment (by class), or a dialog or popup. */
    private fun owner(activity: MainActivity, window: View): String {
        val callback = runCatching { ReflectionHelpers.getField<Window>(window, "mWindow").callback }.getOrNull()
            .let { (it as? WindowCallbackWrapper)?.wrapped ?: it }
        fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + runCatching { fragments(it.childFragmentManager) }.getOrDefault(emptyList()) }
        val fragment = fragments(activity.supportFragmentManager).firstOrNull { it is DialogFragment && it.dialog === callback }
        return (fragment ?: callback ?: window).javaClass.simpleName
    }

    private fun dump(view: View, indent: String): String {
        if (!view.isShown) return ""
        val line = StringBuilder(indent).append(view.javaClass.simpleName)
        idName(view)?.let { line.append(" #").append(it) }
        if (view is TextView && view.text.isNotEmpty()) line.append(" \"").append(view.text).append('"')
        if (view !is TextView && view.contentDescription != null) line.append(" [").append(view.contentDescription).append(']')
        if (view is EditText && view.hint != null) line.append(" hint=\"").append(view.hint).append('"')
        if (!view.isEnabled) line.append(" (disabled)")
        line.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) line.append(dump(view.getChildAt(i), "$indent  "))
        return line.toString()
    }

    /**
     * The view named by [key] in the windows a finger reaches, the top one first: by id name, else
     * by text, else by a picture control's description, else by class (a view with neither, e.g. "RatingBar"); "key#n" takes the n-th such
     * view (from 1), e.g. a row further down a list.
     */
    private fun find(key: String): View {
        val name = key.substringBeforeLast('#').takeIf { key.substringAfterLast('#', "").toIntOrNull() != null } ?: key
        val n = if (name == key) 1 else key.substringAfterLast('#').toInt()
        val views = reachable().flatMap { all(it) }
        val matches = views.filter { idName(it) == name }.ifEmpty { views.filter { it is TextView && it.text.toString() == name } }
            // A picture control's word is drawn in its picture and named by its description
            .ifEmpty { views.filter { it.contentDescription?.toString() == name } }
            .ifEmpty { views.filter { it.javaClass.simpleName == name } }
        return matches.getOrNull(n - 1)
            ?: throw IllegalArgumentException("No visible view with id or text \"$name\"" + (if (n > 1) " #$n (${matches.size} found)" else ""))
    }

    private fun all(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /**
     * A finger's tap: a touch down and up at the middle of the view's visible part (or of its row or
     * card where only that shows, scrolled into sight where none does), sent to its window. It lands on the view or, where the view takes
     * no touches, on the nearest ancestor that does; a disabled view takes the touch and does
     * nothing; a star bar takes the stars up to there.
     */
    private fun tap(view: View) {
        val visible = Rect()
        // A view wholly out of sight in a scrolling screen is scrolled into it first, as a finger would.
        if (!view.getGlobalVisibleRect(visible) && view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        var target = view
        // A label out of sight within a row or card that shows is tapped where the row or card shows.
        while (!target.getGlobalVisibleRect(visible)) target = (target.parent as? View)?.takeIf { !target.isClickable }
            ?: throw IllegalArgumentException("${idName(view) ?: view} is off the screen: swipe to it first")
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50L * action, action, visible.exactCenterX(), visible.exactCenterY(), 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Whether [view] is a pager or list that a swipe moves on: one with a next page or more to show. */
    private fun scrolls(view: View) = when (view) {
        is ViewPager2 -> view.isUserInputEnabled && view.currentItem + 1 < (view.adapter?.itemCount ?: 0)
        is ViewPager -> view.currentItem + 1 < (view.adapter?.count ?: 0)
        is RecyclerView -> view.parent !is ViewPager2 && (view.canScrollVertically(1) || view.canScrollHorizontally(1))
        is ScrollView, is NestedScrollView, is HorizontalScrollView -> view.canScrollVertically(1) || view.canScrollHorizontally(1)
        else -> false
    }

    /**
     * A swipe that moves to its next page the nearest pager or list that can move on and is [view],
     * holds it (a list within a scrolling screen moves the screen) or lies in it.
     */
    private fun swipe(view: View) {
        var target: View? = view
        while (target != null && !scrolls(target)) target = target.parent as? View
        if (target == null) target = all(view).firstOrNull { scrolls(it) }
        when (val scroller = target) {
            is ViewPager2 -> scroller.setCurrentItem(scroller.currentItem + 1, true)
            is ViewPager -> scroller.setCurrentItem(scroller.currentItem + 1, true)
            is RecyclerView -> if (scroller.layoutManager?.canScrollHorizontally() == true) scroller.smoothScrollBy(scroller.width, 0)
                else scroller.smoothScrollBy(0, scroller.height)
            is ScrollView -> scroller.pageScroll(View.FOCUS_DOWN)
            is NestedScrollView -> scroller.pageScroll(View.FOCUS_DOWN)
            is HorizontalScrollView -> scroller.pageScroll(View.FOCUS_RIGHT)
            else -> throw IllegalArgumentException("${idName(view) ?: view} is in no pager or list that can move on")
        }
    }

    /** The back key, in the top window: a dialog or sheet closes, else the activity goes back. */
    private fun back(activity: MainActivity) {
        val top = windows().first()
        if (top == activity.window.decorView) activity.onBackPressedDispatcher.onBackPressed()
        else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /** A PNG of the screen: every window drawn where it stands, bottom first, dimming what a dialog dims. */
    private fun shot(file: File) {
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val at = Rect()
        for (window in windows().reversed()) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Where the window's gravity puts it on the screen (a dialog in the middle)
            Gravity.apply(params?.gravity ?: Gravity.NO_GRAVITY, window.width, window.height, Rect(0, 0, bitmap.width, bitmap.height), at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    /** A request to the stand-in server, as its staff would make it (e.g. completing an order). */
    private fun post(url: String, body: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        println("POST $url: ${connection.responseCode} " + (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText())
    }
}
