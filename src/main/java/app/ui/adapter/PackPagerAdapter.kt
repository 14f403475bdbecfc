/*
 * Supplies ViewPager2 with one page per filter key. Each page is a ListModelFragment2 whose
 * arguments carry that key under "arg_filter_key" and the shared packModel under "arg_pack_model".
 * The page count is filterKeys.size, so pages follow the list's order.
 */
package app.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter as FragmentPageAdapter
import app.ui.category.ListModelFragment2
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment
import java.util.ArrayList

class PackPagerAdapter(
    fragment: ListModelFragment,
    private val filterKeys: ArrayList<String>,
    private val packModel: PackModel
) : FragmentPageAdapter(fragment) {

    /**
     * Records the last fragment created for each position, and a page that is created again
     * overwrites the earlier entry.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = filterKeys.size

    override fun createFragment(position: Int): Fragment {
        val filterKey = filterKeys[position]
        val fragment: Fragment = ListModelFragment2()
        val bundle = Bundle()
        bundle.putString("arg_filter_key", filterKey)
        bundle.putParcelable("arg_pack_model", packModel)
        fragment.arguments = bundle
        fragments[position] = fragment
        return fragment
    }
}
