/*
 * Card holder whose click handler is a ListCategoryFragmentFunction, not a plain lambda.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder
import app.ui.category.ListCategoryFragmentFunction

class PlainViewHolder(
    val binding: MultiTypeHolder,
    val onItemModelClick: ListCategoryFragmentFunction,
) : RecyclerView.ViewHolder(binding.root)
