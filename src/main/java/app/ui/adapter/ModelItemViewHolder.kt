package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import app.ads.MultiTypeHolder

// -------------------- ViewHolder --------------------
class ModelItemViewHolder(
    val binding: MultiTypeHolder,
    val onItemModelClick: (ModelItem) -> Unit,
    val onFavouriteModelClick: (ModelItem,View) -> Unit
) : RecyclerView.ViewHolder(binding.root)
