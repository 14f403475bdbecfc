package tasks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel

/**
 * Runs when the category interstitial closes: [kind] 1 opens the model list of [packModel] from
 * [fragment], or the lessons for the "Learn" pack, which holds no models.
 */
class RefreshTask(val kind: Int, val fragment: Fragment, val packModel: PackModel) : Runnable {
    override fun run() {
        if (packModel.title == "Learn") {
            AppUtils.postFragmentResult(fragment, R.id.lessonsFragment, null)
        } else {
            AppUtils.postFragmentResult(fragment, R.id.listModelFragment, bundleOf("packModel" to packModel))
        }
    }
}
