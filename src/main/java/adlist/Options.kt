package adlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * How an ad-inserting list places native ad rows among the [adapter]'s items: the first ad
 * position (-1 for none, ads then follow every [adInterval] items), the interval, the ad row's
 * layout, and the fragment and placement key each ad row loads for.
 */
class Options(
    val adapter: RecyclerView.Adapter<*>,
    val fragment: Fragment,
    val placementKey: String,
    val adLayoutRes: Int,
) {
    var firstAdPosition: Int = -1
    var adInterval: Int = 4
}
