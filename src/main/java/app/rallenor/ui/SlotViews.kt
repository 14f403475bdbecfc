package app.rallenor.ui

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

// Views that make up one emoji slot
internal data class SlotViews(val imageView: AppCompatImageView, val placeholder: AppCompatImageView, val removeBtn: AppCompatImageView, val bg: ImageView)
