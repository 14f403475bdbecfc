package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import app.ui.binding.ValdeTorBinding as PreparePlanBinding
import app.helpers.AppUtils.Companion.collectLatestInFragment
import extensions.logFragmentEventDefault
import app.dispatch2.LambdaDispatcher
import kotlinx.coroutines.Job as CoroutineJob
import app.di.LazyProvider as ViewModelInitializer
import prepareplanflow.ValdeTorCollector
import app.home.ValdeTorViewModel

class ValdeTorFragment : BaseFragment<PreparePlanBinding>() {
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(10, this@ValdeTorFragment, LambdaDispatcher(this@ValdeTorFragment, 4))
    )
    private val viewModel: ValdeTorViewModel
        get() = viewModelLazy.value as ValdeTorViewModel
    var animationJob: CoroutineJob? = null
    /**
     * Emits integers 0 through 99 inclusive. It belongs to the fragment rather than the view, so
     * the same animator survives view recreation.
     */
    val progressAnimator: ValueAnimator = ValueAnimator.ofInt(0, 99)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreparePlanBinding {
        return PreparePlanBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        logFragmentEventDefault("animation_preparing_show")
        applyInsets(binding.viewTop)
    }

    override fun bindListeners() {
        collectLatestInFragment(this, viewModel.plan, ValdeTorCollector(this, null))
    }

    /**
     * The job and the progress animator stop before the base teardown, so neither outlives the view.
     * Nulling the job lets the next view start a fresh one.
     */
    override fun onDestroyView() {
        animationJob?.cancel(null)
        animationJob = null
        // The progress animator outlives the view: stop it, or its update listener writes to a gone binding.
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.cancel()
        super.onDestroyView()
    }

    /** True while the screen is resumed; the countdown leaves only a visible or resumed screen. */
    val isResume: Boolean get() = isResumed
}
