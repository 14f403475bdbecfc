/*
 * Implements several callback interfaces in one class, and most methods pick their behaviour by
 * the kind set at construction. fromBundle rebuilds chapter, chapter-list, list, item or cue
 * objects from Bundle keys and fills defaults for absent keys. createComponent builds session
 * components from a container, and createExtractors returns a one-element extractor array. apply
 * only checks its input's type, and the insets listener moves a view's top margin. validate, then
 * and applyWindowInsets ignore kind.
 */
package app.bundle

// Members moved unchanged out of BundleHandler; this file stays out of the build. They are
// library internals that nothing in the app calls (media3 bundles and extractors, a Firebase
// sessions component, Play services task continuations, window insets).

import Ca.ChapterBundle
import Ca.ChapterListBundle
import Ca.ProgressState
import Da.ItemBundle
import Da.ListBundle
import Ea.Cue
import Ec.SessionLifecycle
import Ec.SessionSubscriber
import Ec.SubscriberType
import Gc.TaskResult
import I3.ExtractorImpl
import I3.TransportResult
import J3.DefaultExtractor
import L3.Defaults
import Lb.ListBase
import Sa.BundleUtils
import Xb.PercentFormatter
import Xb.TypeToken
import Y9.Bundleable
import Y9.BundleableCreator
import Y9.TrackItem
import Kb.Provider
import o3.Extractor
import o3.ExtractorsFactory
import yb.Validator
import t.Transformer
import n2.WindowInsetsCompat
import n2.WindowInsetsListener
import x.AdLoadCallbackFactory
import Bb.ComponentFactory
import E.CameraDelegate

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.sessions.FirebaseSessionsRegistrar

/**
 * Kinds that a method does not list fall to that method's else branch.
 */
class BundleHandlerLeftOut(val kind: Int) :
  Validator,
  Transformer,
  ComponentFactory,
  BundleableCreator,
  PercentFormatter,
  SuccessContinuation<Any?, Any?>,
  WindowInsetsListener,
  Provider,
  ExtractorsFactory {
  /**
   * Only checks: a null value throws NullPointerException, and a non-ProgressState throws
   * ClassCastException.
   */
  fun validate(`object`: Any) {
    (`object` as ProgressState).value!!
  }
  override fun apply(`object`: Any?): Any? {
    // Kinds 6 and 14 require a List and return null; any other kind requires a TransportResult and
    // returns it as is.
    return when (kind) {
      6 -> {
        `object` as List<*>
        null
      }

      14 -> {
        `object` as List<*>
        CameraDelegate.INSTANCE
        null
      }

      else -> {
        `object` as TransportResult
      }
    }
  }
  override fun then(task: Any?): Task<Any?> {
    // Requires a TaskResult and returns an already completed task whose result is null.
    task as TaskResult
    return Tasks.forResult(null)
  }
  override fun createExtractors(): Array<Extractor> {
    // Kind 21 gives an ExtractorImpl built from Defaults.DEFAULT and 16; any other kind gives one
    // DefaultExtractor.
    return when (kind) {
      21 -> {
        arrayOf<Extractor>(
          ExtractorImpl(Defaults.DEFAULT, 16)
        )
      }

      else -> {
        arrayOf<Extractor>(DefaultExtractor())
      }
    }
  }
  /**
   * Create an object for a given app container
   */
  override fun createComponent(container: AdLoadCallbackFactory): Any? {
    return when (kind) {
      16 -> {
        // The container's SubscriberType set is handed to the new subscriber.
        val subscribers = container.setOf(TypeToken.of(SubscriberType::class.java))
        // Lazily creates the shared lifecycle instance
        var lifecycle = SessionLifecycle.instance
        // Double-checked creation: the unlocked read skips the lock once an instance exists, and
        // the read under the lock stops two threads from both creating one.
        if (lifecycle == null) {
          synchronized(SessionLifecycle::class.java) {
            lifecycle = SessionLifecycle.instance
            if (lifecycle == null) {
              lifecycle = SessionLifecycle(0)
              SessionLifecycle.instance = lifecycle
            }
          }
        }
        SessionSubscriber(subscribers, lifecycle)
      }

      // Kinds 26 and 27 and any other kind delegate to FirebaseSessionsRegistrar's f, e and d.
      26 -> {
        FirebaseSessionsRegistrar.f(container)
      }

      27 -> {
        FirebaseSessionsRegistrar.e(container)
      }

      else -> {
        FirebaseSessionsRegistrar.d(container)
      }
    }
  }
  override fun fromBundle(bundle: Bundle): Bundleable {
    return when (kind) {
      // Kind 10: an absent name becomes an empty string and an absent track list an empty array.
      10 -> {
        ChapterBundle(
          bundle.getString(
            ChapterBundle.KEY_NAME,
            ""
          ),
          (
            bundle.getParcelableArrayList<Bundle>(ChapterBundle.KEY_TRACKS)
              ?.let { trackBundles ->
                BundleUtils.fromBundleList(TrackItem.CREATOR, trackBundles)
              }
              ?: ListBase.EMPTY
            ).toTypedArray(),
        )
      }

      // Kind 11: an absent chapter list gives a ChapterListBundle built with no arguments.
      11 -> {
        bundle.getParcelableArrayList<Bundle>(ChapterListBundle.KEY_CHAPTERS)
          ?.let {
            ChapterListBundle(
              BundleUtils.fromBundleList(ChapterBundle.CREATOR, it).toTypedArray()
            )
          }
          ?: ChapterListBundle()
      }

      // Kind 12: each item bundle is decoded by ItemBundle.CREATOR and cast; an absent list gives
      // an empty array, the counters 0, and the duration its own default.
      12 -> {
        ListBundle(
          bundle.getParcelableArrayList<Bundle>(ListBundle.KEY_ITEMS)
            ?.map {
              ItemBundle.CREATOR.fromBundle(
                it
              ) as ItemBundle
            }
            ?.toTypedArray()
            ?: arrayOf(
            ),
          bundle.getLong(
            ListBundle.KEY_RESUME_POSITION,
            0L
          ),
          bundle.getLong(
            ListBundle.KEY_DURATION,
            -9223372036854775807L
          ),
          bundle.getInt(
            ListBundle.KEY_REMOVED_COUNT,
            0
          )
        )
      }

      13 -> {
        // Kind 13 gives no defaults for numbers, so absent keys yield Bundle's 0 or false; absent
        // arrays become empty.
        ItemBundle(
          bundle.getLong(
            ItemBundle.KEY_TIME
          ),
          bundle.getInt(
            ItemBundle.KEY_COUNT
          ),
          bundle.getInt(
            ItemBundle.KEY_ORIGINAL_COUNT
          ),
          bundle.getIntArray(
            ItemBundle.KEY_STATES
          )
            ?: IntArray(
              size = 0
            ),
          bundle.getParcelableArrayList<Uri>(
            ItemBundle.KEY_URIS
          )
            ?.toTypedArray()
            ?: arrayOf(
            ),
          bundle.getLongArray(
            ItemBundle.KEY_DURATIONS
          )
            ?: longArrayOf(),
          bundle.getLong(
            ItemBundle.KEY_RESUME_OFFSET
          ),
          bundle.getBoolean(
            ItemBundle.KEY_SERVER_SIDE_INSERTED
          )
        )
      }

      else -> {
        // Any other kind builds a Cue; each numeric field takes a fixed default when its key is
        // absent.
        Cue(
          bundle.getCharSequence(
            Cue.KEY_TEXT
          ) as CharSequence?,
          bundle.getSerializable(
            Cue.KEY_TEXT_ALIGNMENT
          ) as Layout.Alignment?,
          bundle.getSerializable(
            Cue.KEY_MULTI_ROW_ALIGNMENT
          ) as Layout.Alignment?,
          bundle.getParcelable<Bitmap>(
            Cue.KEY_BITMAP
          ),
          if (bundle.containsKey(Cue.KEY_LINE) &&
            bundle.containsKey(
              Cue.KEY_LINE_TYPE
            )
          ) {
            // Line and line type are read only when both keys are present, so one without the
            // other counts as absent; text size and its type follow the same rule.
            bundle.getFloat(
              Cue.KEY_LINE
            )
          } else {
            -3.4028235E38f
          },
          if (bundle.containsKey(Cue.KEY_LINE) &&
            bundle.containsKey(
              Cue.KEY_LINE_TYPE
            )
          ) {
            bundle.getInt(
              Cue.KEY_LINE_TYPE
            )
          } else {
            Int.MIN_VALUE
          },
          if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) {
            bundle.getInt(
              Cue.KEY_LINE_ANCHOR
            )
          } else {
            Int.MIN_VALUE
          },
          if (bundle.containsKey(Cue.KEY_POSITION)) {
            bundle.getFloat(
              Cue.KEY_POSITION
            )
          } else {
            -3.4028235E38f
          },
          if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) {
            bundle.getInt(
              Cue.KEY_POSITION_ANCHOR
            )
          } else {
            Int.MIN_VALUE
          },
          if (bundle.containsKey(Cue.KEY_TEXT_SIZE) &&
            bundle.containsKey(
              Cue.KEY_TEXT_SIZE_TYPE
            )
          ) {
            bundle.getInt(
              Cue.KEY_TEXT_SIZE_TYPE
            )
          } else {
            Int.MIN_VALUE
          },
          if (bundle.containsKey(Cue.KEY_TEXT_SIZE) &&
            bundle.containsKey(
              Cue.KEY_TEXT_SIZE_TYPE
            )
          ) {
            bundle.getFloat(
              Cue.KEY_TEXT_SIZE
            )
          } else {
            -3.4028235E38f
          },
          if (bundle.containsKey(Cue.KEY_SIZE)) {
            bundle.getFloat(
              Cue.KEY_SIZE
            )
          } else {
            -3.4028235E38f
          },
          if (bundle.containsKey(Cue.KEY_BITMAP_HEIGHT)) {
            bundle.getFloat(
              Cue.KEY_BITMAP_HEIGHT
            )
          } else {
            -3.4028235E38f
          },
          bundle.getBoolean(
            Cue.KEY_WINDOW_COLOR_SET,
            false
          ) && bundle.containsKey(Cue.KEY_WINDOW_COLOR),
          if (bundle.containsKey(Cue.KEY_WINDOW_COLOR)) {
            // The window-color flag holds only if stored true and the color key exists; an absent
            // color takes its default.
            bundle.getInt(
              Cue.KEY_WINDOW_COLOR
            )
          } else {
            -16777216
          },
          if (bundle.containsKey(Cue.KEY_VERTICAL_TYPE)) {
            bundle.getInt(
              Cue.KEY_VERTICAL_TYPE
            )
          } else {
            Int.MIN_VALUE
          },
          if (bundle.containsKey(Cue.KEY_SHEAR_DEGREES)) {
            bundle.getFloat(
              Cue.KEY_SHEAR_DEGREES
            )
          } else {
            // Shear defaults to zero instead of the defaults used for other absent fields.
            0.0f
          }
        )
      }
    }
  }
  override fun applyWindowInsets(
    v: View,
    insets: WindowInsetsCompat
  ): WindowInsetsCompat {
    try {
      val p = v.layoutParams as ViewGroup.MarginLayoutParams
      // Sets the top margin from the top of getInsetsIgnoringVisibility(7); layout params that are
      // not MarginLayoutParams throw, and the exception is printed with the margin left unchanged.
      p.topMargin = insets.mImpl.getInsetsIgnoringVisibility(
        7
      ).top
      // Assigning the params back is what makes the view apply the new margin.
      v.layoutParams = p
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Returns the same insets object it was given.
    return insets
  }
}
