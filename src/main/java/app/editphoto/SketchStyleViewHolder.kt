/*
 * Holds one style row: the AdInstance binding of its views, whose root becomes the item view, and
 * the owning adapter.
 */
package app.editphoto

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import util.pool.AdInstance

class SketchStyleViewHolder(
    @JvmField val adapter: SketchStyleAdapter,
    @JvmField val binding: AdInstance
) : RecyclerView.ViewHolder(binding.rootView as LinearLayout)
