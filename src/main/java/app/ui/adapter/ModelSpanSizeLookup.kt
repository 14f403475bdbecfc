package app.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span sizes of a model grid of [spanCount] columns with ad rows among the models: every row, ad
 * or model, takes one column, as in the category grid.
 */
class ModelSpanSizeLookup(val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
