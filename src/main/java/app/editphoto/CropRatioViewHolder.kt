/*
 * Holds a crop ratio row's bound views and its adapter, with the primary LinearLayout as the row's
 * root.
 */
package app.editphoto

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.MultiTypeHolder

class CropRatioViewHolder(
    val adapter: CropRatioAdapter,
    val binding: MultiTypeHolder,
) : RecyclerView.ViewHolder(binding.primary as LinearLayout)
