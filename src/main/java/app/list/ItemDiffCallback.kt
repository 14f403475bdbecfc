/*
 * Compares list items for RecyclerView's DiffUtil, with the constructor's type number picking one
 * item model per branch for all three callbacks. DiffUtil first asks areItemsTheSame whether two
 * entries are the same item, then asks areContentsTheSame only for those pairs, and calls
 * getChangePayload only when contents differ. Each branch casts both items to its model with an
 * unchecked cast, so a list whose elements don't match the chosen type fails with
 * ClassCastException. Any type outside 0 to 23 falls through to LanguageItem.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil
import app.ui.adapter.DownloadProgress
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DifficultItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefit
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchStyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import com.norridor.data.model.LanguageSelector

/**
 * Shared DiffUtil callback for the app's lists; [type] selects which item model is compared.
 */
class ItemDiffCallback<T : Any>(val type: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * Returning false here makes DiffUtil rebind the row; several branches (4, 5, 6, 10, 12, 13,
     * 15) compare only the field used for identity, so a changed non-key field on such an item is
     * never rebound.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Same titleRes but a toggled isSelected counts as changed, so switching the selection
            // rebinds the row.
            0 -> (oldItem as ModeSelect).titleRes == (newItem as ModeSelect).titleRes &&
                    (oldItem).isSelected == (newItem).isSelected

            // Uses equals on the whole object, while identity in areItemsTheSame is only the
            // nested language's countryCode.
            1 -> (oldItem as LanguageSelector) == (newItem as LanguageSelector)

            2 -> (oldItem as LevelConfig) == (newItem as LevelConfig)

            // Download state is part of the contents: with equal keyCategory, a progress change
            // from 40 to 55 returns false here and leads on to getChangePayload.
            3 -> ((oldItem as OfflineCategory).keyCategory == (newItem as OfflineCategory).keyCategory
                    && (oldItem).isDownloaded == (newItem).isDownloaded
                    && (oldItem).progressDownload == (newItem).progressDownload)

            4 -> (oldItem as DevicePhoto).id == (newItem as DevicePhoto).id

            5 -> (oldItem as IapBenefit).status == (newItem as IapBenefit).status

            6 -> (oldItem as Lesson).previewImageUrl == (newItem as Lesson).previewImageUrl

            7 -> ((oldItem as PackModelOB).title == (newItem as PackModelOB).title &&
                    (oldItem).imageCategoryUrl == (newItem as PackModelOB).imageCategoryUrl &&
                    (oldItem).isSelected == (newItem as PackModelOB).isSelected)

            // Same test as type 3, but getChangePayload has no branch for 8, so these rows get a
            // full rebind.
            8 -> ((oldItem as OfflineCategory).keyCategory == (newItem as OfflineCategory).keyCategory
                    && (oldItem).isDownloaded == (newItem).isDownloaded
                    && (oldItem).progressDownload == (newItem).progressDownload)

            // A lock or favourite change on the same url rebinds the row; type 18 below checks
            // favourite only.
            9 -> ((oldItem as ModelItem).url == (newItem as ModelItem).url
                    && (oldItem).isLocked == (newItem).isLocked
                    && (oldItem).isFavourite == (newItem as ModelItem).isFavourite)

            10 -> (oldItem as ModelItem).localImgPath == (newItem as ModelItem).localImgPath

            11 -> (oldItem as ModelSearchItem).url == (newItem as ModelSearchItem).url
            12 -> oldItem as String == newItem as String
            13 -> (oldItem as String == newItem as String)
            14 -> (oldItem as SearchHistory == newItem as SearchHistory)
            15 -> (oldItem as String == newItem as String)
            16 -> oldItem as TrendingSearchItem == newItem as TrendingSearchItem
            17 -> (oldItem as DifficultItem == newItem as DifficultItem)
            18 -> (oldItem as ModelItem).url == (newItem as ModelItem).url &&
                    (oldItem).isFavourite == (newItem as ModelItem).isFavourite

            19 -> (oldItem as SketchRequest == newItem as SketchRequest)
            20 -> (oldItem as StyleItem == newItem as StyleItem)
            21 -> (oldItem as StyleItem == newItem as StyleItem)
            22 -> (oldItem as SketchStyleItem == newItem as SketchStyleItem)
            23 -> (oldItem as EmojiItem == newItem as EmojiItem)
            else -> {
                (oldItem as LanguageItem == newItem as LanguageItem)
            }
        }
    }

    /**
     * Picks the identity key per model; a false here makes DiffUtil treat the entries as a removal
     * and an insertion rather than as one changed item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> (oldItem as ModeSelect).titleRes == (newItem as ModeSelect).titleRes

            // Language rows are keyed by the nested language's countryCode, so two selectors with
            // the same code are one item.
            1 -> (oldItem as LanguageSelector).language.countryCode == (newItem as LanguageSelector).language.countryCode

            2 -> (oldItem as LevelConfig).level == (newItem as LevelConfig).level

            3 -> (oldItem as OfflineCategory).keyCategory == (newItem as OfflineCategory).keyCategory

            4 -> (oldItem as DevicePhoto).id == (newItem as DevicePhoto).id

            5 -> (oldItem as IapBenefit).status == (newItem as IapBenefit).status

            6 -> (oldItem as Lesson).previewImageUrl == (newItem as Lesson).previewImageUrl
            // Packs are keyed by title plus image url; isSelected is left to the contents check.
            7 -> (oldItem as PackModelOB).title == (newItem as PackModelOB).title
                    && (oldItem).imageCategoryUrl == (newItem as PackModelOB).imageCategoryUrl

            8 -> (oldItem as OfflineCategory).keyCategory == (newItem as OfflineCategory).keyCategory
            9 -> (oldItem as ModelItem).url == (newItem as ModelItem).url
            10 -> (oldItem as ModelItem).localImgPath == (newItem as ModelItem).localImgPath
            // Here the whole object is the key, the reverse of the contents check, which compares
            // url only.
            11-> (oldItem as ModelSearchItem) == (newItem as ModelSearchItem)

            12 -> oldItem as String == newItem as String
            13 -> (oldItem as String == newItem as String)
            14 -> (oldItem as SearchHistory).query == (newItem as SearchHistory).query
            15 -> (oldItem as String == newItem as String)
            16 -> (oldItem as TrendingSearchItem).name == (newItem as TrendingSearchItem).name
            17 -> (oldItem as DifficultItem).title == (newItem as DifficultItem).title
            18 -> (oldItem as ModelItem).url == (newItem as ModelItem).url

            // Sketch requests, sketch styles, emoji and the fallback LanguageItem are keyed by a
            // single field; styles of types 20 and 21 share the name key.
            19 -> (oldItem as SketchRequest).id == (newItem as SketchRequest).id
            20 -> (oldItem as StyleItem).name == (newItem as StyleItem).name
            21 -> (oldItem as StyleItem).name == (newItem as StyleItem).name
            22 -> (oldItem as SketchStyleItem).id == (newItem as SketchStyleItem).id
            23 -> (oldItem as EmojiItem).url == (newItem as EmojiItem).url
            else -> (oldItem as LanguageItem).id == (newItem as LanguageItem).id
        }
    }

    /**
     * Returns data for a partial rebind; only type 3 builds one, and every other type returns the
     * default from ItemCallback, which is null.
     */
    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return when (type) {
            // Offline categories only rebind their download state when progress or status changes
            3 -> {
                val old = oldItem as OfflineCategory
                val new = newItem as OfflineCategory


                // Worked case: old progress 40 and not downloaded, new progress 55, gives a
                // DownloadProgress wrapping the new item.
                if (old.progressDownload != new.progressDownload || old.isDownloaded != new.isDownloaded) {
                    DownloadProgress(new)
                } else {
                    // Null gives no payload, so the row gets a full bind.
                    null
                }
            }

            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
