/*
 * Rebuilds Parcelable objects from a Parcel, picking the class by an integer type code fixed at
 * construction; the classes are media metadata frames, download and scheduling classes, and
 * onboarding models. createFromParcel and newArray switch on the same codes, so one instance
 * produces both single objects and typed arrays for one class. Most codes hand the parcel to the
 * class's own Parcel constructor. A few read fields inline, and there the read order must match
 * the write order exactly or every later field is misread. The result is cast to T without a
 * check, so the caller must pair each code with the matching T.
 */
package metadata.parcel

import Lb.ListUtils

import android.os.Parcel
import android.os.Parcelable

import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry
import androidx.media3.extractor.metadata.scte35.PrivateCommand
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand
import androidx.versionedparcelable.ParcelImpl

import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem

/**
 * Because T is erased, the cast inside these methods never fails itself; a mismatch surfaces as a
 * ClassCastException where the caller uses the result.
 */
@Suppress("WrongConstant", "UNCHECKED_CAST")
class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
  override fun createFromParcel(parcel: Parcel): T {
    return when (type) {
      0 -> PictureFrame(parcel)
      1 -> VorbisComment(parcel)
      2 -> DownloadRequest(parcel)
      3 -> StreamKey(parcel)
      4 -> IcyHeaders(parcel)
      5 -> IcyInfo(parcel)
      6 -> Requirements(parcel.readInt())
      7 -> ApicFrame(parcel)

      8 -> BinaryFrame(parcel)
      9 -> ChapterFrame(parcel)
      10 -> ChapterTocFrame(parcel)
      11 -> CommentFrame(parcel)
      12 -> GeobFrame(parcel)
      13 -> InternalFrame(parcel)
      14 -> MlltFrame(parcel)
      15 -> PrivFrame(parcel)
      // The id is asserted non-null, so a null string throws NullPointerException; the description
      // may be null, and the string array is copied with ListUtils.copyOf.
      16 -> TextInformationFrame(
        parcel.readString()!!,
        parcel.readString(),
        ListUtils.copyOf(parcel.createStringArray()!!),
      )
      17 -> UrlLinkFrame(parcel)
      18 -> ParcelImpl(parcel)
      // Reads in fixed order: a count, then that many language names; two ints; a count, then that
      // many items; two strings; three ints; and an int flag where any nonzero value means true.
      19 -> OnboardingConfig(
        List(parcel.readInt()) {
          // Language.valueOf throws IllegalArgumentException when the name matches no constant,
          // and a null name fails the non-null assertion before that.
          Language.valueOf(parcel.readString()!!)
        },
        parcel.readInt(),
        parcel.readInt(),
        List(parcel.readInt()) {
          // Each item is read in place by OnboardingItem's creator, which advances this same
          // parcel before the next field is read.
          OnboardingItem.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
      )
      // Each of the four optional ints has a presence flag before it. Flag 0 gives null and reads
      // no value, so the pair 1, 7 gives 7, while a lone 0 moves straight to the next field.
      20 -> OnboardingItem(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
      )
      21 -> MotionPhotoMetadata(parcel)
      22 -> SmtaMetadataEntry(parcel)
      23 -> PrivateCommand(parcel)
      24 -> SpliceInsertCommand(parcel)
      // The null command carries no fields, so nothing is read from the parcel.
      25 -> SpliceNullCommand()
      26 -> SpliceScheduleCommand(parcel)
      27 -> TimeSignalCommand(parcel.readLong(), parcel.readLong())
      // Fully qualified because the imported flac VorbisComment already uses the simple name.
      28 -> androidx.media3.extractor.metadata.vorbis.VorbisComment(parcel)
      else -> WrappedParcelable(parcel)
    }as T
  }

  /**
   * Returns a null-filled array of length size whose runtime element type is the class for the
   * code; the cast to Array<T?> holds only when T is that class.
   */
  override fun newArray(size: Int): Array<T?> {
    return when (type) {
      0 -> arrayOfNulls<PictureFrame>(size)
      1 -> arrayOfNulls<VorbisComment>(size)
      2 -> arrayOfNulls<DownloadRequest>(size)
      3 -> arrayOfNulls<StreamKey>(size)
      4 -> arrayOfNulls<IcyHeaders>(size)
      5 -> arrayOfNulls<IcyInfo>(size)
      6 -> arrayOfNulls<Requirements>(size)
      7 -> arrayOfNulls<ApicFrame>(size)
      8 -> arrayOfNulls<BinaryFrame>(size)
      9 -> arrayOfNulls<ChapterFrame>(size)

      10 -> arrayOfNulls<ChapterTocFrame>(size)
      11 -> arrayOfNulls<CommentFrame>(size)
      12 -> arrayOfNulls<GeobFrame>(size)
      13 -> arrayOfNulls<InternalFrame>(size)
      14 -> arrayOfNulls<MlltFrame>(size)
      15 -> arrayOfNulls<PrivFrame>(size)
      16 -> arrayOfNulls<TextInformationFrame>(size)
      17 -> arrayOfNulls<UrlLinkFrame>(size)
      18 -> arrayOfNulls<ParcelImpl>(size)
      19 -> arrayOfNulls<OnboardingConfig>(size)
      20 -> arrayOfNulls<OnboardingItem>(size)
      21 -> arrayOfNulls<MotionPhotoMetadata>(size)
      22 -> arrayOfNulls<SmtaMetadataEntry>(size)
      23 -> arrayOfNulls<PrivateCommand>(size)
      24 -> arrayOfNulls<SpliceInsertCommand>(size)
      25 -> arrayOfNulls<SpliceNullCommand>(size)
      26 -> arrayOfNulls<SpliceScheduleCommand>(size)
      27 -> arrayOfNulls<TimeSignalCommand>(size)
      // Any code outside 0 to 28, negatives included, falls back to WrappedParcelable in both
      // methods.
      28 -> arrayOfNulls<androidx.media3.extractor.metadata.vorbis.VorbisComment>(size)
      else -> arrayOfNulls<WrappedParcelable>(size)
    } as Array<T?>
  }
}
