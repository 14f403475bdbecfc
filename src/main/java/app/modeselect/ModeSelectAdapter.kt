/*
 * Adapts ModeSelect items to RecyclerView rows. Each row is inflated from one layout, and its
 * required child views are looked up in a fixed order and wrapped in a MultiTypeHolder inside an
 * ItemViewHolder; a failed lookup throws. Binding fills the title and description text, shows the
 * selected marker and plays the video only for selected items.
 */
package app.modeselect

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ads.MultiTypeHolder
import app.helpers.AppUtils
import app.list.ItemViewHolder

import views.ViewFinder as ViewLookup

import ui.text.TextViewUtils

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModeSelect
import com.google.android.material.card.MaterialCardView

abstract class ModeSelectAdapter(
  diffCallback: DiffUtil.ItemCallback<ModeSelect>,
) : ListAdapter<ModeSelect, RecyclerView.ViewHolder>(diffCallback) {
  final override fun getItemCount(): Int = currentList.size

  final override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    val view = TextViewUtils.inflate(parent, "parent", 2131558744, parent, false)
    // Id of the child view currently being looked up, reported if it is missing
    var missingId = 2131362636
    val ivSelected = ViewLookup.findChildViewById(2131362636, view) as AppCompatImageView?
    if (ivSelected != null) {
      // Set before each lookup, so a null result leaves the failing view's id, e.g. 2131363652 for
      // a missing title.
      missingId = 2131362787
      if (ViewLookup.findChildViewById(2131362787, view) as MaterialCardView? != null) {
        missingId = 2131363611
        val descriptionView = ViewLookup.findChildViewById(2131363611, view) as AppCompatTextView?
        if (descriptionView != null) {
          missingId = 2131363652
          val titleView = ViewLookup.findChildViewById(2131363652, view) as AppCompatTextView?
          if (titleView != null) {
            missingId = 2131363668
            val video = ViewLookup.findChildViewById(2131363668, view) as VideoView?
            if (video != null) {
              // onBindViewHolder reads primary to quinary with casts matching these views' types,
              // so changes here must keep those casts valid.
              val binding = MultiTypeHolder(
                view as ConstraintLayout,
                ivSelected,
                descriptionView,
                titleView,
                video,
                19,
              )
              return ItemViewHolder(binding)
            }
          }
        }
      }
    }
    // Reached only after a null lookup; the saved id is turned into its resource name for the
    // exception message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  final override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    // This cast holds because onCreateViewHolder returns only ItemViewHolder instances.
    val viewHolder = holder as ItemViewHolder
    // The modulo keeps the index within the list: with 4 items, position 6 reads item 2, while
    // positions 0 to 3 map to themselves.
    val mode = getItem(position % itemCount)
    val selected = mode.isSelected
    with(viewHolder.binding) {
      val root = primary as ConstraintLayout
      root.isActivated = selected
      (secondary as AppCompatImageView).visibility = if (selected) View.VISIBLE else View.GONE
      (quinary as VideoView).let { videoView ->
        if (selected) {
          // Only a selected row loads its video; rebinding a recycled row as unselected stops
          // playback left over from its earlier item.
          AppUtils.setupVideoView(videoView, root.context, mode.videoRes)
        } else {
          videoView.stopPlayback()
        }
      }
      (quaternary as AppCompatTextView).text = root.context.getString(mode.titleRes)
      (tertiary as AppCompatTextView).text = root.context.getString(mode.desRes)
    }
  }
}
