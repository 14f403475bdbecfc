package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the language and onboarding module screens: inflates the screen's binding (a screen
 * overrides one of the two builders), holds it while the view exists, runs the screen's setup
 * hooks, and keeps back from leaving the screen unless [isBackEnabled].
 */
abstract class BaseOnboardingFragment<VB : ViewBinding> : Fragment() {
    protected var _binding: VB? = null

    /** The screen's binding; reading it outside the view's lifetime throws. */
    val binding: VB get() = _binding!!

    open fun inflateBinding(): ViewBinding = createViewBinding()

    open fun createViewBinding(): ViewBinding = inflateBinding()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding() as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isBackEnabled()) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {}
            })
        }
        setupView()
        setUpView()
        setupViews()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Setup hooks: each screen overrides those it uses.
    open fun setupView() {}
    open fun setUpView() {}
    open fun setupViews() {}
    open fun observeState() {}

    open fun isBackEnabled(): Boolean = true

    /** Whether the screen's onboarding pages are to be shown. */
    open fun isOnboardingEnabled(): Boolean = true
}
