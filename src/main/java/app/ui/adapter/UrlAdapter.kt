/*
 * Shows image URLs as cards. Each card loads its URL and hands taps to a ClickListener built from
 * the holder and the URL. submitList trims each incoming list to its newest part before diffing.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import ui.text.TextViewUtils
import app.ui.binding.CardItemBinding
import app.util.loadEndpointImage
import app.list.ItemDiffCallback
import com.google.android.material.card.MaterialCardView
import views.ViewFinder

class UrlAdapter(private val itemClickListener: (String) -> Unit) :
    ListAdapter<Any, UrlViewHolder>(diffCallback) {

    companion object {
        val diffCallback = ItemDiffCallback<Any>(13)
    }


    override fun submitList(list: List<Any>?) {
        // takeLast(12) keeps the final twelve elements. A list of 20 shows indices 8 to 19, a list
        // of 5 is kept whole, and null passes through unchanged.
        super.submitList(list?.takeLast(12))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        val view = TextViewUtils.inflate(parent, "parent", 2131558752, parent, false)
        val imageView = ViewFinder.findChildView(2131362575, view) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(2131362575)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = CardItemBinding(view as MaterialCardView, imageView, 1)
        return UrlViewHolder(binding,itemClickListener)
    }

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        val url = currentList[position] as String
        val binding = holder.binding
        binding.imageView.loadEndpointImage(url)
        binding.cardView.setOnClickListener(ClickListener(5,holder,url))
    }
}
