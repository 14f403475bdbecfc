/*
 * Stores the app's flags, counters and durations in one private SharedPreferences file and exposes
 * them as typed getters and setters on a singleton. Every accessor reaches the file through
 * getPrefs, using the application that appLazy resolves on first use, so MainApplication.instance
 * must be set before any call here. Fixed keys are constants, while per-item values join a prefix
 * with the caller's string, giving one entry per model, category, lesson or day. A missing key
 * reads as a fixed default.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.core.content.edit
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication

object AppPrefs {
    private const val SHARE_PREF = "SHARE_PREF"

    // Key
    private const val KEY_IS_PREMIUM = "KEY_IS_PREMIUM"
    private const val KEY_HAS_RATE_APP = "KEY_HAS_RATE_APP"
    private const val KEY_POSITION = "KEY_POSITION"
    private const val KEY_IS_SHOW_GUIDE_SKETCH = "KEY_IS_SHOW_GUIDE_SKETCH"
    private const val KEY_IS_FIRST_TIME_HOME = "KEY_IS_FIRST_TIME_HOME"
    private const val KEY_INSTALL_TIME = "KEY_INSTALL_TIME"
    private const val KEY_DRAWING_DURATION = "KEY_DRAWING_DURATION"
    private const val KEY_IS_FIRST_TIME_USING_NEW = "KEY_IS_FIRST_TIME_USING_NEW"
    private const val KEY_DRAW_COMPLETE_COUNT = "KEY_DRAW_COMPLETE_COUNT"
    private const val KEY_SKETCH_COMPLETE_COUNT = "KEY_SKETCH_COMPLETE_COUNT"
    private const val KEY_SHOW_RATING_FIRST_SESSION = "KEY_SHOW_RATING_FIRST_SESSION"
    private const val TOTAL_DRAWN_SKETCH = "TOTAL_DRAWN_SKETCH"

    /**
     * Runs once, on the first access to application; if MainApplication.instance is still null
     * then, the !! throws, the lazy stays uninitialized, and the next access tries again.
     */
    val appLazy = lazy {
        MainApplication.instance!!
    }
    private val application: MainApplication by appLazy

    fun isFirstTimeHome(): Boolean = getPrefs(application).getBoolean(KEY_IS_FIRST_TIME_HOME, true)

    fun isPremium() = getPrefs(application).getBoolean(KEY_IS_PREMIUM, false)

    /**
     * The KTX edit block applies rather than commits by default, so the new value is visible to
     * later reads at once but reaches disk asynchronously.
     */
    fun setPremium(v: Boolean) = getPrefs(application).edit { putBoolean(KEY_IS_PREMIUM, v) }

    fun setHasRatedApp() = getPrefs(application).edit { putBoolean(KEY_HAS_RATE_APP, true) }

    fun isShowGuideSketch() = getPrefs(application).getBoolean(KEY_IS_SHOW_GUIDE_SKETCH, true)

    fun hideGuideSketch() = getPrefs(application).edit { putBoolean(KEY_IS_SHOW_GUIDE_SKETCH, false) }

    fun isFirstTimeUsingNew() = getPrefs(application).getBoolean(KEY_IS_FIRST_TIME_USING_NEW, true)

    fun getDrawingDuration(): Long = getPrefs(application).getLong(KEY_DRAWING_DURATION, 0L)

    /**
     * Read-then-write accumulation: with 300 stored and time 120 the stored value becomes 420; the
     * first call starts from the default 0.
     */
    fun addDrawingDuration(time: Long) {
        val newValue = getDrawingDuration() + time
        getPrefs(application).edit { putLong(KEY_DRAWING_DURATION, newValue) }
    }

    fun getInstallTime(): Long = getPrefs(application).getLong(KEY_INSTALL_TIME, 0L)

    fun getPosition(): String{
        // The elvis covers a stored null as well as a missing key, so callers always get a
        // non-null string.
        return getPrefs(application).getString(KEY_POSITION, "ftu") ?: "ftu"
    }

    /**
     * Unlike the other counters, this one reads as 1 when nothing has been stored.
     */
    fun getDrawCompleteCount(): Int{
        // Reads the instance directly instead of through appLazy, so it does not use the lazy's
        // cached value.
        val application = MainApplication.instance!!

        return getPrefs(application).getInt(KEY_DRAW_COMPLETE_COUNT, 1)
    }

    fun getSketchCompleteCount(): Int{
        val application = MainApplication.instance!!

        return getPrefs(application).getInt(KEY_SKETCH_COMPLETE_COUNT, 0)
    }

    fun setShowRatingFirstSession(v: Boolean){
        val application = MainApplication.instance!!
        val prefs = getPrefs(application)
        prefs.edit { putBoolean(KEY_SHOW_RATING_FIRST_SESSION, v) }
    }

    fun getTotalDrawnSketch(): Int{
        return getPrefs(application).getInt(TOTAL_DRAWN_SKETCH, 0)
    }

    fun setTotalDrawnSketch(number: Int){
        val prefs = getPrefs(application)
        prefs.edit { putInt(TOTAL_DRAWN_SKETCH, number) }
    }

    @JvmName("applicationInstance")
    fun getApplication(): MainApplication = application

    /**
     * Accepts any Context; the fixed file name and MODE_PRIVATE mean every caller reads and writes
     * the same store.
     */
    fun getPrefs(application: Context): SharedPreferences {
        return application.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE)
    }

    /**
     * The argument is appended to a fixed prefix, so lesson "sky" is read from LESSON_sky; a
     * lesson never stored counts as not done.
     */
    fun isLessonDone(lesson: String) = getPrefs(application).getBoolean("LESSON_${lesson}", false)

    fun getModelCount(model: String) = getPrefs(application).getLong("MODEL_${model}", 0)

    /**
     * An unseen model starts from 0, so the first call stores 1 and each later call adds one.
     */
    fun incrementModelCount(model: String) {
        val currentCount = getModelCount(model)
        getPrefs(application).edit { putLong("MODEL_${model}", currentCount + 1) }
    }

    fun getCategoryDuration(category: String) = getPrefs(application).getLong("CATEGORY_${category}", 0)

    /**
     * Overwrites the stored value; to accumulate, add to getCategoryDuration first.
     */
    fun setCategoryDuration(duration: Long, category: String) {
        getPrefs(application).edit { putLong("CATEGORY_${category}", duration) }
    }

    fun getFinishedSketchCount(day: String) = getPrefs(application).getLong("NUMBER_OF_FINISHED_SKETCHES_${day}", 0)

    fun getSessionCount(day: String) = getPrefs(application).getLong("NUMBER_OF_SESSIONS_${day}", 0)

    fun isUnlocked(model: String) = getPrefs(application).getBoolean("IS_UNLOCKED_${model}", false)

    fun setInstallTime(time: Long) = getPrefs(application).edit { putLong(KEY_INSTALL_TIME, time) }

    fun setPosition(position: String) = getPrefs(application).edit { putString(KEY_POSITION, position) }
    fun setDrawCompleteCount(count: Int) = getPrefs(application).edit { putInt(KEY_DRAW_COMPLETE_COUNT, count) }

    /** How many times the trace screen has been left with the back key. */
    fun getTraceBackCount(): Int = getPrefs(application).getInt("TRACE_BACK_COUNT", 0)

    fun setTraceBackCount(count: Int) = getPrefs(application).edit { putInt("TRACE_BACK_COUNT", count) }
    /** Property forms of the getters above, as the statistic and profile screens read them. */
    val drawingDuration: Long @JvmName("drawingDurationValue") get() = getDrawingDuration()

    val sketchCompleteCount: Int @JvmName("sketchCompleteCountValue") get() = getSketchCompleteCount()

    /**
     * Calls getPrefs on every access rather than holding the instance.
     */
    val prefs: SharedPreferences get() = getPrefs(application)

    var isShowRatingFirstSession: Boolean
        get() = getPrefs(application).getBoolean(KEY_SHOW_RATING_FIRST_SESSION, false)
        @JvmName("writeShowRatingFirstSession") set(value) = setShowRatingFirstSession(value)

    /** The id the purchase reports name the user by: the device's Android id, as the support requests send it. */
    fun getUserId(): String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    /** The user's skill level, from the completed sketches and the remote level config; 1 before the first. */
    val currentLevel: Int
        get() = app.level.buildLevelState(getSketchCompleteCount(), AppConfigs.getLevelDrawSketchConfig().levels).currentLevel?.level ?: 1
    /** Records whether the splash sent this launch through onboarding. */
    fun setOnboardingFlow(v: Boolean) = getPrefs(application).edit { putBoolean("KEY_IS_ONBOARDING_FLOW", v) }
    /** The interest topics picked in onboarding, as the "{A,B}" string the tracker sends. */
    fun saveInterestTopic(topics: String) = getPrefs(application).edit { putString("INTEREST_TOPIC", topics) }
}
