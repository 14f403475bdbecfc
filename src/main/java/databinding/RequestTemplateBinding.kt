/*
 * Holds typed references to the views of the request_template layout and of four sections inside
 * it, each section wrapped in its own small binding. Instances come only from inflate, which
 * inflates the layout, optionally attaches it, and casts its root to ConstraintLayout. The
 * constructor then resolves every property by id, in declaration order. Each nested binding
 * receives a section root found in the outer tree and looks up its own children only within that
 * subtree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Binding for layout request_template: the request-template screen's step flow, with its three
 * steps and the one-form request as nested bindings.
 */
class RequestTemplateBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Each lookup runs once, during construction, and searches the whole inflated tree from
     * rootView; the result is stored and never re-read.
     */
    val viewTop: View = rootView.findViewById(R.id.viewTop)
    val ivBack: AppCompatImageView = rootView.findViewById(R.id.ivBack)
    val titleText: MaterialTextView = rootView.findViewById(R.id.titleText)
    val tvAction: MaterialTextView = rootView.findViewById(R.id.tvAction)
    val stepIndicator: LinearLayout = rootView.findViewById(R.id.stepIndicator)
    val subtitleText: MaterialTextView = rootView.findViewById(R.id.subtitleText)
    /**
     * The view found here becomes the nested binding's root. The generic lookup is cast to
     * LinearLayout at this call, so a view of another type throws ClassCastException.
     */
    val layoutListStyle = RequestTemplateStyleBinding(rootView.findViewById(R.id.layoutListStyle))
    /**
     * Same pattern, but the section root must be a FrameLayout.
     */
    val layoutDifficult = RequestTemplateDifficultBinding(rootView.findViewById(R.id.layoutDifficult))
    val layoutTemplete = RequestTemplatePromptBinding(rootView.findViewById(R.id.layoutTemplete))
    val primaryButton: MaterialButton = rootView.findViewById(R.id.primaryButton)
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so toggling it
     * shows or hides several views together.
     */
    val groupMultiStep: Group = rootView.findViewById(R.id.groupMultiStep)
    val layoutRequest = RequestTemplateFormBinding(rootView.findViewById(R.id.layoutRequest))

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RequestTemplateBinding {
            // Passing parent with attach false lets the inflater build layout params from the
            // parent, and it returns the inflated view itself rather than the parent.
            val root = inflater.inflate(R.layout.request_template, parent, false)
            // Because of ?., attachToParent = true with a null parent skips the add instead of
            // throwing.
            if (attachToParent) parent?.addView(root)
            // The root is added before the binding is built, and the cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return RequestTemplateBinding(root as ConstraintLayout)
        }
    }
}

/** Binding for layout request_template_style: the style grid and the custom style's text. */
class RequestTemplateStyleBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * The constructor is public so that RequestTemplateBinding can pass in the section root; the
     * lookups here search only below that root.
     */
    val infoRow: RecyclerView = rootView.findViewById(R.id.infoRow)
    val layoutCustomInput: TextInputLayout = rootView.findViewById(R.id.layoutCustomInput)
    val customText: TextInputEditText = rootView.findViewById(R.id.customText)

    override fun getRoot(): LinearLayout = rootView
}

/** Binding for layout request_template_difficult: the difficulty list. */
class RequestTemplateDifficultBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Resolves a single RecyclerView below the FrameLayout root.
     */
    val adHolder: RecyclerView = rootView.findViewById(R.id.adHolder)

    override fun getRoot(): FrameLayout = rootView
}

/** Binding for layout request_template_prompt: the picked style and difficulty chips and the prompt. */
class RequestTemplatePromptBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * The chip cards, icons and texts and the prompt field are all resolved below this section's
     * own root.
     */
    val lifecycleHelper: MaterialCardView = rootView.findViewById(R.id.lifecycleHelper)
    val ivChipStyleIcon: AppCompatImageView = rootView.findViewById(R.id.ivChipStyleIcon)
    val tvChipStyle: MaterialTextView = rootView.findViewById(R.id.tvChipStyle)
    val cardDifficulty: MaterialCardView = rootView.findViewById(R.id.cardDifficulty)
    val ivChipDifficultyIcon: AppCompatImageView = rootView.findViewById(R.id.ivChipDifficultyIcon)
    val tvChipDifficulty: MaterialTextView = rootView.findViewById(R.id.tvChipDifficulty)
    val edtTemplete: TextInputEditText = rootView.findViewById(R.id.edtTemplete)

    override fun getRoot(): LinearLayout = rootView
}

/** Binding for layout request_template_form: the one-form request. */
class RequestTemplateFormBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * The form section has its own toolbar, list, text field and submit button, all looked up
     * below its root.
     */
    val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    val styleGrid: RecyclerView = rootView.findViewById(R.id.styleGrid)
    val customUri: TextInputEditText = rootView.findViewById(R.id.customUri)
    val submitButton: MaterialButton = rootView.findViewById(R.id.submitButton)

    override fun getRoot(): LinearLayout = rootView
}
