/*
 * Lists purchase benefits in a RecyclerView. Row creation looks up the required child views one
 * after another and wraps them in a MultiTypeHolder. Binding loads the benefit image from its
 * endpoint, sets the title, and shows an ok or not icon depending on whether the benefit's status
 * is ALL.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.ads.MultiTypeHolder
import app.list.ItemDiffCallback
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefit
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefitType
import views.ViewFinder

class IapBenefitAdapter :
    ListAdapter<IapBenefit, IapBenefitViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IapBenefitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558726, parent, false)
        // Remembers which child view was looked up last, for the error message
        var missingId = 2131362602
        val ivBenefit = ViewFinder.findChildViewById(2131362602, view) as AppCompatImageView?
        if (ivBenefit != null) {
            missingId = 2131362613
            // This child is only checked for presence and is not kept in the binding.
            if ((ViewFinder.findChildViewById(2131362613, view) as AppCompatImageView?) != null) {
                missingId = 2131362614
                val ivStatus = ViewFinder.findChildViewById(2131362614, view) as AppCompatImageView?
                if (ivStatus != null) {
                    missingId = 2131363359
                    val extraView = ViewFinder.findChildViewById(2131363359, view)
                    if (extraView != null) {
                        missingId = 2131363603
                        val tvTitle = ViewFinder.findChildViewById(2131363603, view) as AppCompatTextView?
                        if (tvTitle != null) {
                            // The ConstraintLayout cast needs the inflated root to be one;
                            // IapBenefitViewHolder casts binding.root the same way.
                            val binding = MultiTypeHolder(
                                view as ConstraintLayout,
                                ivBenefit,
                                ivStatus,
                                extraView,
                                tvTitle,
                                14
                            )
                            return IapBenefitViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails, and missingId then names the first absent view; for
        // example, a missing ivStatus gives 2131362614.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: IapBenefitViewHolder, position: Int) {
        val item = getItem(position)
        // Every field is set on each bind, so a recycled row keeps nothing from its previous
        // benefit; any status other than ALL shows the not icon.
        with(holder) {
            (holder.binding.icon as AppCompatImageView).loadEndpointImage(item.imageSafe)
            (holder.binding.title as AppCompatTextView).text = item.titleSafe
            (holder.binding.image as AppCompatImageView).setImageResource(
                if (item.benefitStatus == IapBenefitType.ALL)
                    R.drawable.icon_benefit_ok
                else
                    R.drawable.icon_benefit_not
            )
        }
    }

    companion object {
        /**
         * The diff callback lives in the companion, so every adapter instance shares the same one.
         */
        val DIFF_CALLBACK = ItemDiffCallback<IapBenefit>(5)
    }
}
