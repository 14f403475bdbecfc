package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom-sheet dialogs: inflates the dialog's view binding, holds it while its
 * view lives, then runs the dialog's setup hooks.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    protected var _binding: VB? = null

    val binding: VB get() = _binding!!

    /** A dialog overrides one of the two forms; each default hands on to the other. */
    open fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding = createBinding(inflater, parent)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding = inflateBinding(inflater, container)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindView()
        initViews()
        setupViews()
        setupListeners()
        bindListeners()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Setup hooks: each dialog overrides those it uses.
    open fun onBindView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupListeners() {}
    open fun observeState() {}

    open fun bindListeners() {}
}
