// The cases of SelectModeAction that nothing in the app builds (0: the other select-mode screen's
// theme picker; 2 and 4 and up: SDK logging,
// database connection set-up, ad-network internals). Moved here unchanged; this file stays out of
// the build.
package app.list
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.database.ConnectionManager
import app.dbcallback.OpenCallback
import app.dbconfig.DbConfiguration
import app.dbconfig.JournalMode
import app.helpers.navigateSafe
import app.helpers.showFullScreenAd
import app.sqlite.ConnectionDriver
import app.sqlutil.SqlExecutor
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.GalleryCameraSegmentConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.google.protobuf.Internal
import com.inmobi.media.Eg_2
import com.inmobi.media.Fl
import com.inmobi.media.M0_2
import com.moloco.sdk.J0_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import kotlin.jvm.internal.L_2
import org.xmlpull.v1.XmlPullParser
import java.io.Serializable
/**
 * Each case casts label, primary and secondary to its own types, so the index chosen by caseIndex
 * must match what those three hold, or the cast throws ClassCastException.
 */
class SelectModeActionLeftOut {
    fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // The match ignores case, so "VA" or "va" also shows the full-screen ad under the
                // key "full_draw". Any other label takes the no-ad paywall path below.
                if ((label as String).equals("vA", ignoreCase = true)) {
                    val b = primary as SelectModeFragment
                    b.showFullScreenAd("full_draw", Waterfall(b, 0))
                } else {
                    val b = primary as SelectModeFragment
                    // Only the first value of the returned pair decides whether to navigate; when
                    // it is false, this case does nothing.
                    val (isKeepLayout, iapId) = b.mainViewModel.getIapState(IapPosition.NO_AD_MODE)
                    if (isKeepLayout) {
                        val iapNavId = iapId.getIapNavId("one_pack_mode_no_ad")
                        val path = b.path.value
                        val typePhoto = b.typePhoto.value
                        val typeDraw = (secondary as TypeDraw).typeName
                        // The destination receives three values: the fragment's current path, its
                        // current photo type and the draw type's name, taken from secondary.
                        val bundle = Bundle().apply {
                            putString("path", path)
                            // The photo type is stored as Parcelable if TypePhoto implements it,
                            // otherwise as Serializable. A type that is neither throws
                            // UnsupportedOperationException, so no navigation happens.
                            if (Parcelable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                                putParcelable("typePhoto", typePhoto as Parcelable)
                            } else if (Serializable::class.java.isAssignableFrom(TypePhoto::class.java)) {
                                putSerializable("typePhoto", typePhoto as Serializable)
                            } else {
                                throw UnsupportedOperationException(TypePhoto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                            putString("typeDraw", typeDraw)
                        }
                        b.navigateSafe(iapNavId, bundle)
                    }
                }
            }
            // Adds one provider for J0_2.MAX and one for J0_2.LEVEL_PLAY, logging each addition
            // first. If the mediators contain neither, the list stays empty.
            2 -> {
                val result = mutableListOf<Any>()
                val mediators: Collection<*> = label as Internal.ListAdapter<*, *>
                val context = primary as Context
                val config = secondary as z_2
                if (mediators.contains(J0_2.MAX)) {
                    MolocoLogger.info("IlrdService", "Adding AppLovin as ILRD provider")
                    result.add(com.moloco.sdk.internal.ilrd.provider.d_2(context, config.a))
                }
                if (mediators.contains(J0_2.LEVEL_PLAY)) {
                    MolocoLogger.info("IlrdService", "Adding IronSource as ILRD provider")
                    result.add(com.moloco.sdk.internal.ilrd.provider.g_2(context, config.a))
                }
                return result.s0()
            }
            // Opens the file named by label through the driver. A manager that is already
            // configured only has this connection configured; otherwise the first-time database
            // configuration runs.
            4 -> {
                val manager = primary as ConnectionManager
                val fileName = label as String
                // While configureDatabase is still running, isInitializing is true, so a nested
                // open reaching this case throws IllegalStateException instead of configuring
                // again.
                check(!manager.isInitializing) { "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?" }
                val db = ((secondary as B0_2).b as ConnectionDriver).open(fileName)
                if (manager.isConfigured) {
                    if ((manager.configuration as DbConfiguration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlExecutor.execSql(db, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlExecutor.execSql(db, "PRAGMA synchronous = FULL")
                    }
                    ConnectionManager.configureConnection(db)
                    (manager.openCallback as OpenCallback).onOpen(db)
                } else {
                    // The flag is cleared in finally, so a failing configuration does not leave
                    // the manager marked as initializing and block every later open.
                    manager.isInitializing = true
                    try {
                        ConnectionManager.configureDatabase(manager, db)
                    } finally {
                        manager.isInitializing = false
                    }
                }
                return db
            }
            // Cases 5 and 6 pass the same parser and owner to Fl.a and differ only in the third
            // argument: an item list here, an L_2 reference in case 6.
            5 -> {
                val items = secondary as java.util.ArrayList<*>
                val parser = label as XmlPullParser
                val owner = primary as Fl
                return Fl.a(parser, owner, items)
            }
            6 -> {
                val owner = primary as Fl
                val ref = secondary as L_2
                val parser = label as XmlPullParser
                return Fl.a(parser, owner, ref)
            }
            else -> {
                val first = primary as M0_2
                val second = secondary as Eg_2
                return com.inmobi.media.e_2.a(label as Function0<*>, first, second)
            }
        }
    }
}
