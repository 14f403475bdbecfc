/*
 * Rebuilds objects from Parcel data for many framework and library types, with one creator class
 * picking the concrete type by its type index. createFromParcel and newArray switch on the same
 * index, so each index must name the same class in both methods, and any index outside 0 to 28
 * falls through to ActivityResult in both. Most cases hand the parcel to the target class's own
 * parcel constructor. The rest read fields directly in a fixed order, which has to match the order
 * in which the objects were written.
 */
package net.selvato

import android.content.Intent
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver

import androidx.activity.result.ActivityResult
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.media3.container.Mp4TimestampData
import androidx.navigation.NavBackStackEntryState

import com.veltelix.ads.ads.veltelix.NativeApp
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState
import com.google.firebase.messaging.RemoteMessage

import ipc.ResultReceiverInterface
import ipc.ResultReceiverProxy
import ipc.ResultReceiverStub

import java.util.Locale

// Creates the parcelable kind selected by type.
class ParcelCreator(val type: Int) : Parcelable.Creator<Any?> {
  /**
   * Each branch consumes bytes from the parcel's current position, so reading too few or too many
   * fields shifts every later read from the same parcel.
   */
  override fun createFromParcel(parcel: Parcel): Any? {
    when (type) {
      0 -> {
        return DrmInitData(parcel)
      }
      1 -> {
        return Metadata(parcel)
      }
      2 -> {
        // Reads three strings, then a float, then three more strings, in exactly this order; the
        // float's position in the sequence has to match the writer's.
        return NativeApp(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readFloat(),
          parcel.readString(), parcel.readString(), parcel.readString())
      }
      3 -> {
        return MdtaMetadataEntry(parcel)
      }
      4 -> {
        return Mp4LocationData(parcel)
      }
      5 -> {
        return Mp4TimestampData(parcel)
      }
      6 -> {
        return NavBackStackEntryState(parcel)
      }
      7 -> {
        // Fields are read in a long fixed sequence of ints, strings and serialized boxed values;
        // each readSerializable cast throws ClassCastException if the stream holds another type at
        // that position.
        return BadgeState.State(0).apply {
          i = 255
          k = -2
          l = -2
          m = -2
          t = true
          a = parcel.readInt()
          b = parcel.readSerializable() as Int?
          c = parcel.readSerializable() as Int?
          d = parcel.readSerializable() as Int?
          e = parcel.readSerializable() as Int?
          f = parcel.readSerializable() as Int?
          g = parcel.readSerializable() as Int?
          h = parcel.readSerializable() as Int?
          i = parcel.readInt()
          j = parcel.readString()
          k = parcel.readInt()
          l = parcel.readInt()
          m = parcel.readInt()
          o = parcel.readString()
          p = parcel.readString()
          q = parcel.readInt()
          s = parcel.readSerializable() as Int?
          u = parcel.readSerializable() as Int?
          v = parcel.readSerializable() as Int?
          w = parcel.readSerializable() as Int?
          x = parcel.readSerializable() as Int?
          y = parcel.readSerializable() as Int?
          z = parcel.readSerializable() as Int?
          C = parcel.readSerializable() as Int?
          A = parcel.readSerializable() as Int?
          B = parcel.readSerializable() as Int?
          t = parcel.readSerializable() as Boolean?
          n = parcel.readSerializable() as Locale?
          D = parcel.readSerializable() as Boolean?
        }
      }
      8 -> {
        return MediaBrowserCompat.MediaItem(parcel)
      }
      9 -> {
        // Unparcels a framework MediaDescription first and then converts it; if the framework
        // creator yields null, this branch returns null.
        return (MediaDescription.CREATOR.createFromParcel(parcel) as MediaDescription?)?.let { descriptionObj ->
          val mediaId = android.support.v4.media.a_2.g(descriptionObj)
          val title = android.support.v4.media.a_2.i(descriptionObj)
          val subtitle = android.support.v4.media.a_2.h(descriptionObj)
          val description = android.support.v4.media.a_2.c(descriptionObj)
          val iconBitmap = android.support.v4.media.a_2.e(descriptionObj)
          val iconUri = android.support.v4.media.a_2.f(descriptionObj)
          var extras: Bundle? = android.support.v4.media.a_2.d(descriptionObj)
          if (extras != null) {
            extras = android.support.v4.media.session.b_2.C(extras)
          }
          val mediaUri: Uri? = if (extras != null) {
            extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
          } else {
            null
          }
          // A bundle that holds only the media URI and the null-bundle flag (size 2) is treated as
          // no extras, so extras becomes null; otherwise both marker keys are removed and only the
          // remaining entries are kept.
          if (mediaUri != null && extras != null) {
            if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
              && extras.size() == 2) {
              extras = null
            } else {
              extras.remove("android.support.v4.media.description.MEDIA_URI")
              extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
            }
          }
          // When extras carried no URI, the URI comes from b_2.a applied to the framework object
          // instead.
          val resolvedMediaUri = mediaUri ?: android.support.v4.media.b_2.a(descriptionObj)
          MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras,
            resolvedMediaUri).also {
            // The source framework object is stored on the result alongside the copied fields.
            it.i = descriptionObj
          }
        }
      }
      10 -> {
        return MediaMetadataCompat(parcel)
      }
      11 -> {
        // The int is read before the float.
        return RatingCompat(parcel.readInt(), parcel.readFloat())
      }
      12 -> {
        return AccessToken(parcel)
      }
      13 -> {
        return AuthenticationToken(parcel)
      }
      14 -> {
        return AuthenticationTokenClaims(parcel)
      }
      15 -> {
        return AuthenticationTokenHeader(parcel)
      }
      16 -> {
        // Only three ints and four strings come from the parcel; the last three constructor
        // arguments are fixed at null, null and false.
        return FacebookRequestError(parcel.readInt(), parcel.readInt(), parcel.readInt(),
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          null, null, false)
      }
      17 -> {
        return GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel)
      }
      18 -> {
        return Profile(parcel)
      }
      19 -> {
        return CustomTabLoginMethodHandler(parcel)
      }
      20 -> {
        return DeviceAuthMethodHandler(parcel)
      }
      21 -> {
        return GetTokenLoginMethodHandler(parcel)
      }
      22 -> {
        return InstagramAppLoginMethodHandler(parcel)
      }
      23 -> {
        return KatanaProxyLoginMethodHandler(parcel)
      }
      24 -> {
        return LoginClient().apply {
          b = -1
          // A missing array is treated as empty, and entries that are not a LoginMethodHandler are
          // skipped, so the handler array can be shorter than what was written.
          var parcelables = parcel.readParcelableArray(LoginMethodHandler::class.java.classLoader)
          if (parcelables == null) {
            parcelables = arrayOf()
          }
          val handlers: MutableList<LoginMethodHandler> = ArrayList()
          for (parcelable in parcelables) {
            val handler = parcelable as? LoginMethodHandler
            // Each kept handler gets this client assigned to its b before it is added.
            handler?.b = this
            if (handler != null) {
              handlers.add(handler)
            }
          }
          a = handlers.toTypedArray()
          b = parcel.readInt()
          g = parcel
                    .readParcelable(LoginClient.Request::class.java.classLoader)

          // The two string maps are read one after the other; a null map stays null, and a
          // non-null map is passed through Q_2.r.
          val stringMap = com.facebook.internal.H_2.H(parcel)
          h = if (stringMap == null) null else kotlin.collections.Q_2.r(stringMap)

          val secondStringMap = com.facebook.internal.H_2.H(parcel)
          i = if (secondStringMap != null) kotlin.collections.Q_2.r(secondStringMap) else null
        }
      }
      25 -> {
        return WebViewLoginMethodHandler(parcel)
      }
      26 -> {
        var bundle: Bundle? = null
        // validateObjectHeader returns the end position of this object's payload, and the loop
        // walks the field headers up to that point.
        val end = SafeParcelReader.validateObjectHeader(parcel)
        while (parcel.dataPosition() < end) {
          val header = SafeParcelReader.readHeader(parcel)
          // Only field id 2 is kept as the message bundle and every other field is skipped by its
          // header. If id 2 appears twice, the later one wins; if it never appears, the bundle
          // stays null.
          if (SafeParcelReader.getFieldId(header) != 2) {
            SafeParcelReader.skipUnknownField(parcel, header)
            continue
          }
          bundle = SafeParcelReader.createBundle(parcel, header)
        }
        // Fails unless reading stopped exactly at end, so a malformed length is caught before
        // RemoteMessage is built.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return RemoteMessage(bundle)
      }
      27 -> {
        return ResultReceiver().apply {
          val binder = parcel.readStrongBinder()
          ResultReceiverStub.flags
          var receiverInterface: ResultReceiverInterface? = null
          // A null binder leaves the interface null.
          if (binder != null) {
            val localInterface = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
            // A binder that lives in this process returns its own ResultReceiverInterface, which
            // is used directly; any other binder is wrapped in a ResultReceiverProxy that forwards
            // to it.
            if (localInterface != null && localInterface is ResultReceiverInterface) {
              receiverInterface = localInterface
            } else {
              val proxy = ResultReceiverProxy()
              receiverInterface = proxy
              proxy.remote = binder
            }
          }
          a = receiverInterface
        }
      }
      28 -> {
        // This is a different DrmInitData class from the one at index 0, even though the simple
        // name is the same.
        return com.google.android.exoplayer2.drm.DrmInitData(parcel)
      }
      else -> {
        // Reads the result code, then an int marker: 0 gives a null Intent, and any other value
        // means an Intent follows. For example, code -1 followed by marker 0 yields
        // ActivityResult(-1, null).
        return ActivityResult(parcel.readInt(), if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null)
      }
    }
  }

  /**
   * Allocates a null-filled array typed for the same index, and the else branch again covers every
   * unlisted index.
   */
  override fun newArray(size: Int): Array<out Any?> {
    return when (type) {
      0 -> arrayOfNulls<DrmInitData>(size)
      1 -> arrayOfNulls<Metadata>(size)
      2 -> arrayOfNulls<NativeApp?>(size)
      3 -> arrayOfNulls<MdtaMetadataEntry>(size)
      4 -> arrayOfNulls<Mp4LocationData>(size)
      5 -> arrayOfNulls<Mp4TimestampData>(size)
      6 -> arrayOfNulls<NavBackStackEntryState>(size)
      7 -> arrayOfNulls<BadgeState.State>(size)
      8 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
      9 -> arrayOfNulls<MediaDescriptionCompat>(size)
      10 -> arrayOfNulls<MediaMetadataCompat?>(size)
      11 -> arrayOfNulls<RatingCompat>(size)
      12 -> arrayOfNulls<AccessToken?>(size)
      13 -> arrayOfNulls<AuthenticationToken?>(size)
      14 -> arrayOfNulls<AuthenticationTokenClaims?>(size)
      15 -> arrayOfNulls<AuthenticationTokenHeader?>(size)
      16 -> arrayOfNulls<FacebookRequestError?>(size)
      17 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(size)
      18 -> arrayOfNulls<Profile?>(size)
      19 -> arrayOfNulls<CustomTabLoginMethodHandler?>(size)
      20 -> arrayOfNulls<DeviceAuthMethodHandler?>(size)
      21 -> arrayOfNulls<GetTokenLoginMethodHandler?>(size)
      22 -> arrayOfNulls<InstagramAppLoginMethodHandler?>(size)
      23 -> arrayOfNulls<KatanaProxyLoginMethodHandler?>(size)
      24 -> arrayOfNulls<LoginClient?>(size)
      25 -> arrayOfNulls<WebViewLoginMethodHandler?>(size)
      26 -> arrayOfNulls<RemoteMessage>(size)
      27 -> arrayOfNulls<ResultReceiver?>(size)
      28 -> arrayOfNulls<com.google.android.exoplayer2.drm.DrmInitData?>(size)
      else -> arrayOfNulls<ActivityResult?>(size)
    }
  }
}
