package base

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's screens: inflates the screen's view binding, holds it from onCreateView to
 * onDestroyView, then runs the screen's setup hooks once its view exists.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    var _binding: VB? = null

    /** The screen's binding; reading it outside the view's lifetime throws. */
    val binding: VB get() = _binding!!

    /**
     * Screens build their binding in one of two forms; each default hands on to the other, so a
     * screen overrides exactly one of them.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
        inflateBinding(inflater, group)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        setupContent()
        setupScreen()
        setupViews()
        setupView()
        initViews()
        initView()
        initWebView()
        setupRecycler()
        bindListeners()
        addListeners()
        bindClicks()
        setupListeners()
        setUpListeners()
        setupObservers()
        observeViewModel()
        observeData()
        observeEvents()
        observeFlows()
        observeState()
        loadData()
        refreshList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Setup hooks: each screen overrides those it uses.
    open fun setup() {}
    open fun setupContent() {}
    open fun setupScreen() {}
    open fun setupViews() {}
    open fun setupView() {}
    open fun initViews() {}
    open fun initView() {}
    open fun initWebView() {}
    open fun bindListeners() {}
    open fun addListeners() {}
    open fun bindClicks() {}
    open fun setupListeners() {}
    open fun setUpListeners() {}
    open fun setupObservers() {}
    open fun observeViewModel() {}
    open fun observeData() {}
    open fun observeEvents() {}
    open fun observeFlows() {}
    open fun observeState() {}
    open fun loadData() {}
    open fun setupRecycler() {}
    open fun refreshList() {}

    /** The binding, for helpers outside the screen; throws outside the view's lifetime like [binding]. */
    fun requireBinding(): VB = binding

    /** Pads [view] by the status bar's height, so its content stays below the bar. */
    fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    fun navigateTo(destinationId: Int, args: Bundle? = null) = findNavController().navigate(destinationId, args)

    open fun navigateBack() {
        findNavController().popBackStack()
    }

    /** Leaves the screen: back one step, or closes the activity at the start of the stack. */
    fun finish() {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    /** Blurs what [view] shows, where the platform can (Android 12 and later). */
    fun applyBlur(view: View) {
        if (Build.VERSION.SDK_INT >= 31) view.setRenderEffect(RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP))
    }

    /** Colours the status bar [color]; [lightIcons] picks light icons, for dark colours. */
    fun setStatusBarColor(@ColorRes color: Int, lightIcons: Boolean) {
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), color)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !lightIcons
    }

    companion object {
        /** Pads [view]'s top by the status bar's height, so in full screen it sits below the bar. */
        @JvmStatic
        fun addStatusBarPadding(fragment: Fragment, view: View) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { padded, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                padded.setPadding(padded.paddingLeft, top, padded.paddingRight, padded.paddingBottom)
                insets
            }
        }
    }
}
