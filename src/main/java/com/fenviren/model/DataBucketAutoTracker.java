/*
 * Turns app foreground use into events. A lazily created singleton resolves the Application from a
 * context and, on the main thread, registers itself as process lifecycle observer and activity
 * lifecycle callbacks. It then starts a session, queues app_focus_start and installs a default
 * uncaught exception handler. Afterwards each activity resume starts or resumes a session and
 * queues app_focus_start, while each pause and each uncaught exception queues app_focus_end with a
 * reason string. Every event carries the current session id from Event.SessionHelper and goes to
 * FenvirenEventTracker.addEvent, and failures are logged and swallowed, not thrown.
 */
package com.fenviren.model;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenviren.FenvirenEventTracker;

import java.util.HashMap;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * DataBucketAutoTracker
 *
 * Features:
 * - Automatically sends app_focus_start / app_focus_end events
 * - Application-aware fallback when resolving the Application
 * - Catches crashes and sends app_focus_end
 */
public class DataBucketAutoTracker implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private static final Logger2 log = LoggerFactory.getLogger(DataBucketAutoTracker.class);
    /**
     * The shared instance is created on the first getInstance call, and nothing in this class
     * resets it.
     */
    private static DataBucketAutoTracker instance;
    /**
     * Holds the default handler found when the crash handler was installed; the installed lambda
     * delegates through its own captured copy, not through this field.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /* =====================================================
       Singleton
       ===================================================== */
    public static synchronized DataBucketAutoTracker getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new DataBucketAutoTracker();
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the tracker.
     */
    private DataBucketAutoTracker() {
    }

    /* =====================================================
       State Variables
       ===================================================== */
    private boolean hasWindowFocus = true;
    /**
     * Starts false, and while it is false onActivityPaused sends app_focus_end on every pause.
     */
    private boolean isListenerRegistered = false;

    /* =====================================================
       Enums & Models
       ===================================================== */
    public enum AppFocusEndReason {
        /**
         * Each constant's value string, not its name, is what toString returns and what
         * app_focus_end_reason carries; for example CRASH becomes "AppFocusEndReason.crash".
         */
        NONE("AppFocusEndReason.none"),
        APP_LOST_FOCUS("AppFocusEndReason.appLostFocus"),
        APP_QUITTING("AppFocusEndReason.appQuitting"),
        CRASH("AppFocusEndReason.crash"),
        UNKNOWN("AppFocusEndReason.unknown");

        private final String value;

        AppFocusEndReason(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /* =====================================================
       Initialization — Register Listeners
       ===================================================== */
    /**
     * Initializes auto-tracking from the given context
     */
    public void initialize(@NonNull Context context) {
        try {
            // logOne takes the argument first and the pattern second, filling the {} with the
            // context's simple class name.
            log.logOne(context.getClass().getSimpleName(), "Initializing DataBucketAutoTracker (context: {})");

            // May be null; initialization still continues, and only the lifecycle registration is
            // skipped.
            Application app = resolveApplication(context);

            // Perform initialization on main thread
            Runnable initTask = () -> initializeTracking(app);

            try {
                // Observers of ProcessLifecycleOwner's lifecycle are expected to be added on the
                // main thread. From a background thread the work is posted instead, so initialize
                // returns before tracking is actually set up.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    initTask.run();
                } else {
                    log.warn("initialize() called from background thread \u2192 switching to main thread...");
                    new Handler(Looper.getMainLooper()).post(initTask);
                }
            }
            catch (Throwable t) {
                // Only failures of the direct run or of the post land here; a failure inside the
                // posted task is caught by initializeTracking itself.
                log.errorPair("Failed to register lifecycle ({}): {}",
                        t.getClass().getName(), t.getMessage());
            }

        }
        catch (Throwable t) {
            log.errorPair("CRITICAL: Error in initialize ({}): {}",
                    t.getClass().getName(), t.getMessage());
        }
    }



    /**
     * Runs on the main thread. Listeners are registered first, then a fresh session is started so
     * that app_focus_start carries its id, and the crash handler is installed last.
     */
    private void initializeTracking(Application application) {

        try {
            if (application != null) {
                try {
                    // ===============================================
                    // Register process lifecycle observer and activity callbacks
                    // ===============================================

                    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

                    // Activity callbacks drive the later focus events: onActivityResumed sends
                    // app_focus_start and onActivityPaused sends app_focus_end.
                    application.registerActivityLifecycleCallbacks(this);

                    log.info("AutoTracker registered successfully " +
                            "(ProcessLifecycleOwner + ActivityLifecycleCallbacks).");
                }
                catch (Throwable t) {
                    log.errorPair("Failed to register lifecycle callbacks ({}): {}",
                            t.getClass().getName(), t.getMessage());
                }
            } else {
                // With no Application nothing is registered, so among this class's own triggers
                // only the start event below and the crash handler produce events.
                log.warn("Could not resolve Application. " +
                        "Auto-tracking will work in fallback mode.");
            }

            // ===============================================
            // Session Management: start a new session
            // ===============================================
            try {
                // Starts a new session unconditionally, even if one is already active, unlike
                // startOrResumeSession.
                Event.SessionHelper.startSession();
                log.info("Started new session after reinitialization.");

                // Attempt initial app_focus_start
                if (Event.SessionHelper.hasActiveSession()) {
                    // Runs only when startSession left an active session, and the first-open check
                    // comes before app_focus_start is queued.
                    Event.AutoEvent.checkAndSendFirstOpen();
                    sendAppFocusStartEvent();
                    log.info("app_focus_start sent via initialization.");
                }
            } catch (Throwable t) {
                log.errorPair("Failed to restart session during initialization ({}): {}",
                        t.getClass().getName(), t.getMessage());
            }

            // ===============================================
            // Crash Handler: Send app_focus_end on app crash
            // ===============================================
            setupCrashHandler();

            // Reached even when registration or session start failed, because each of those steps
            // catches its own errors.
            log.info("DataBucketAutoTracker initialization complete.");

        }
        catch (Throwable t) {
            log.errorPair("Error in registerLifecycle ({}): {}",
                    t.getClass().getName(), t.getMessage());
        }
    }

    /**
     * Each call wraps whatever handler is the default at that moment. Repeated initialization
     * therefore nests wrappers, and onCrash runs once per layer.
     */
    private void setupCrashHandler() {
        try {
            // Store the current default exception handler
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            defaultExceptionHandler = previousHandler;

            // Set our custom exception handler
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try {
                    // Queues app_focus_end with reason CRASH before delegating, while the thread
                    // is still inside the uncaught-exception path.
                    onCrash();
                } catch (Throwable t) {
                    log.errorWithArgs("Crash handler failed ({}): {}",
                            t.getClass().getName(), t.getMessage(), t);
                }

                // Call the original exception handler to ensure normal crash handling
                if (previousHandler != null) {
                    // Delegating keeps the platform's normal crash handling; with no previous
                    // handler the lambda simply returns once the event is queued.
                    previousHandler.uncaughtException(thread, throwable);
                }
            });

        } catch (Throwable t) {
            log.errorWithArgs("Failed to setup crash handler ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    private void onCrash() {
        try {
            log.error("App crashed \u2014 sending app_focus_end...");
            onAppLostFocus(AppFocusEndReason.CRASH);
        } catch (Throwable t) {
            log.errorWithArgs("Failed to handle crash ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }


    /**
     * Tries three sources in order and returns the first that is an Application: the context
     * itself, its application context, then ActivityThread's current application via reflection.
     * Returns null for a null context or when all three fail.
     */
    private Application resolveApplication(Context context) {
        if (context == null) return null;

        try {
            // If already an Application instance
            if (context instanceof Application) {
                return (Application) context;
            }

            // Try getApplicationContext()
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return (Application) appContext;
            }

            // Try ActivityThread fallback
            try {
                // ActivityThread is reached by reflection; currentActivityThread is static, hence
                // invoke(null).
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass
                        .getMethod("currentActivityThread")
                        .invoke(null);

                Object applicationObj = activityThreadClass
                        .getMethod("getApplication")
                        .invoke(activityThread);

                // A null result from getApplication also fails this check and falls through to the
                // null return.
                if (applicationObj instanceof Application) {
                    log.info("Resolved Application via ActivityThread fallback.");
                    return (Application) applicationObj;
                }
            }
            catch (Exception ignore) {
                // Any reflection failure is logged at debug level only and leads to the null
                // return below.
                log.debug("Could not resolve Application via ActivityThread");
            }

        }
        catch (Throwable t) {
            log.errorPair("Error in resolveApplication ({}): {}",
                    t.getClass().getName(), t.getMessage());
        }

        return null;
    }

    /* =====================================================
       App Focus Logic
       ===================================================== */

    public void onAppLostFocus(AppFocusEndReason reason) {
        // Public entry used by the pause callback and the crash handler; the reason's toString
        // value becomes the event parameter.
        try {
            log.logOne(reason, "app_focus_end \u2014 reason: {}");
            sendAppFocusEndEvent(reason.toString());
        }
        catch (Throwable t) {
            log.errorWithArgs("Failed to handle app lost focus ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    /**
     * There are three outcomes. With no active session one is started; an active session that
     * isSessionExpired reports expired at the current time in milliseconds is replaced; otherwise
     * the current session continues. Errors are logged, so callers proceed either way.
     */
    private void startOrResumeSession() {
        try {
            log.info("Starting or resuming session...");

            if (!Event.SessionHelper.hasActiveSession()) {
                Event.SessionHelper.startSession();
                log.info("Started new session");
            } else if (Event.SessionHelper.isSessionExpired(System.currentTimeMillis())) {
                Event.SessionHelper.startSession();
                log.info("Session expired \u2192 restarted");
            } else {
                log.info("Resumed existing session");
            }
        }
        catch (Throwable t) {
            log.errorWithArgs("Failed to start or resume session ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    /* =====================================================
       Send Events
       ===================================================== */

    private void sendAppFocusStartEvent() {
        try {
            Event event = new Event("app_focus_start");
            HashMap<String, Object> params = new HashMap<>();
            // Read at send time, so the event carries whichever session is current after
            // startOrResumeSession or startSession ran.
            params.put("session_id", Event.SessionHelper.getCurrentSessionId());
            event.addEventParams(params);
            // Handing the event to the tracker is the last step; if anything earlier throws, no
            // event is queued and the failure is only logged.
            FenvirenEventTracker.addEvent(event);
            log.info("app_focus_start event sent successfully");
        }
        catch (Throwable t) {
            log.errorWithArgs("Failed to send app_focus_start event ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    private void sendAppFocusEndEvent(String reason) {
        try {
            Event event = new Event("app_focus_end");
            HashMap<String, Object> params = new HashMap<>();
            params.put("session_id", Event.SessionHelper.getCurrentSessionId());
            // For example, a crash produces app_focus_end with app_focus_end_reason
            // "AppFocusEndReason.crash" alongside session_id.
            params.put("app_focus_end_reason", reason);
            event.addEventParams(params);
            FenvirenEventTracker.addEvent(event);
            log.info("app_focus_end event sent successfully");
        }

        catch (Throwable t) {
            log.errorWithArgs("Failed to send app_focus_end event ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    /* =====================================================
       ActivityLifecycleCallbacks (fallback)
       ===================================================== */

    @Override public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(android.app.Activity activity) {}

    /**
     * Fires for every activity. Moving from activity A to activity B yields A's pause
     * (app_focus_end) followed by B's resume (app_focus_start), each with the then-current session
     * id.
     */
    @Override
    public void onActivityResumed(android.app.Activity activity) {
        try {
            startOrResumeSession();
            // Checked after startOrResumeSession because that call swallows its own errors and may
            // leave no session.
            if (Event.SessionHelper.hasActiveSession()) {
                sendAppFocusStartEvent();
                log.info("app_focus_start sent via onActivityResumed");
            }
        }
        catch (Throwable t) {
            log.errorWithArgs("Error in onActivityResumed ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }


    @Override
    public void onActivityPaused(android.app.Activity activity) {
        try {
            // The pause path uses APP_LOST_FOCUS, while the crash path uses CRASH.
            if (!isListenerRegistered) {
                onAppLostFocus(AppFocusEndReason.APP_LOST_FOCUS);
                log.info("app_focus_end via onActivityPaused");
            }
        }
        catch (Throwable t) {
            log.errorWithArgs("Error in onActivityPaused ({}): {}",
                    t.getClass().getName(), t.getMessage(), t);
        }
    }

    /**
     * These other activity transitions produce no events; only resume and pause do.
     */
    @Override public void onActivityStopped(android.app.Activity activity) {}
    @Override public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(android.app.Activity activity) {}

    /* =====================================================
       ProcessLifecycle Interface
       ===================================================== */

    @Override public void onStart(@NonNull LifecycleOwner owner) {}
    /**
     * Process start and stop reach this observer, registered in initializeTracking, but produce no
     * events.
     */
    @Override public void onStop(@NonNull LifecycleOwner owner) {}
}
