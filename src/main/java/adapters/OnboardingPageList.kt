package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import home.OrderStatusFilter
import requests.RequestsFragment

/**
 * The order list's pages: one requests list a status filter, in the order of the screen's chips
 * (pending, all, completed, canceled); the filter goes in the page's arguments under "status".
 */
class OnboardingPageList(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val filters = listOf(
        OrderStatusFilter.PENDING,
        OrderStatusFilter.ALL,
        OrderStatusFilter.COMPLETED,
        OrderStatusFilter.CANCELED
    )

    override fun getItemCount(): Int = filters.size

    override fun createFragment(position: Int): Fragment =
        RequestsFragment().apply { arguments = bundleOf("status" to filters[position]) }
}
