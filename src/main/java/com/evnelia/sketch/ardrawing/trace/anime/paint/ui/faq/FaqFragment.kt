/*
 * Builds an FAQ screen's view binding by looking up a recycler view and a toolbar in the inflated
 * layout, throwing if either is missing. initViews then makes the toolbar's navigation icon call
 * finish() and fills the list through a new FaqAdapter with FaqData.getFaqList().
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import adapter.FaqAdapter
import base.BaseFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FaqData
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar
import app.ui.binding.FaqBinding
import views.ViewFinder

class FaqFragment : BaseFragment<FaqBinding>() {
    /**
     * lateinit, so reading it before initViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var faqAdapter: FaqAdapter

    // Inflates the FAQ layout and binds its recycler view and toolbar
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): LayoutBinding {
        val view = inflater.inflate(2131558636, group, false)
        // Tracks the ID of the lookup in progress, so the exception names whichever view was
        // absent.
        var id = 2131363267
        val recyclerView = ViewFinder.findChild(2131363267, view) as RecyclerView?
        if (recyclerView != null) {
            id = 2131363503
            val toolBar = ViewFinder.findChild(2131363503, view) as AppToolBar?
            if (toolBar != null) {
                return FaqBinding(view as ConstraintLayout, recyclerView, toolBar)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // Needs binding already set; the !! throws otherwise.
        binding!!.toolBar.setOnNavigationIconClick {
            finish()
        }

        faqAdapter = FaqAdapter()
        binding!!.recyclerView.adapter = faqAdapter

        faqAdapter.setData(FaqData.getFaqList())
    }
}
