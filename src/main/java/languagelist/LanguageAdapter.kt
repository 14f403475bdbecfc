/*
 * Rows come from an AsyncListDiffer: submitList and taps both hand it a new list, and binding
 * reads differ.currentList, so the differ's diff decides which rows redraw. A tap never edits
 * items in place; it submits copies with isCheck recomputed.
 */
package languagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.LanguageSelector
import java.util.Locale

/**
 * The language module's list: one row per language, named in its own language. A tap checks that
 * row and unchecks the others, so at most one row is checked.
 */
class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<LanguageSelector>() {
        // Identity is the language alone, so a row whose isCheck flips counts as a changed item
        // and is rebound in place rather than removed and reinserted.
        override fun areItemsTheSame(old: LanguageSelector, new: LanguageSelector) = old.language == new.language
        override fun areContentsTheSame(old: LanguageSelector, new: LanguageSelector) = old == new
    })

    fun submitList(list: List<LanguageSelector>) = differ.submitList(list)

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_module, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = differ.currentList[position]
        // countryCode is used as the language code, and the name is shown in that same locale with
        // its first letter titlecased, e.g. "fr" gives "Français".
        val locale = Locale(item.language.countryCode)
        holder.view.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        holder.view.isChecked = item.isCheck
        holder.view.setOnClickListener {
            differ.submitList(differ.currentList.map { it.copy(isCheck = it.language == item.language) })
        }
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
