/*
 * Shows a fixed list of languages, tracks the tapped row in selectedItem, and on the toolbar's
 * options button stores that choice, applies its locale and moves to home. setupViews submits the
 * list and then restores the earlier choice from two preference stores: the row id in
 * "language_selection_pref" and the locale code in ContextHolder's preferences. Both are written
 * together on confirm, so the next visit reopens on the same row.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem
import databinding.LanguageBinding
import kotlinx.coroutines.Job
import app.context.ContextHolder
import app.ui.picker.PickerAdapter
import util.CommonUtils

class LanguageFragment : BaseFragment<LanguageBinding>() {
    var callback: Job? = null
    /**
     * Tapping the row that is already selected leaves selectedItem unchanged, and any other row
     * replaces it; nothing is saved until the options button is pressed.
     */
    val adapter = PickerAdapter {
        if (selectedItem?.id != it.id) {
            selectedItem = it
        }
    }
    /**
     * If this is null on confirm, saving and the locale change are skipped, but navigation to home
     * still happens.
     */
    var selectedItem: LanguageItem? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LanguageBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.toolbar.setOnNavigationIconClick { findNavController().popBackStack() }
        binding.toolbar.setOnOptionsButtonClick {
            // The chosen row is kept where setupViews reads it back, and its locale applied.
            selectedItem?.let {
                requireContext().getSharedPreferences("language_selection_pref", Context.MODE_PRIVATE)
                    .edit().putString("selected_language_id", it.id).apply()
                ContextHolder(requireContext()).preferences.edit().putString("pref_language_code", it.localeCode).apply()
                CommonUtils.applyLocale(requireContext(), it.localeCode)
            }
            findNavController().navigate(R.id.action_language_to_home)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Several rows share a locale code, such as "ar" for Iraq, Algeria and Egypt and "es" for
        // Mexico, Argentina and Colombia, so the id, not the code, tells them apart when
        // restoring.
        val languages = listOf(
            LanguageItem("in_india", "hi", "India", R.drawable.ic_flag_hi),
            LanguageItem("id_indonesia", "in", "Indonesia", R.drawable.ic_flag_id),
            LanguageItem("tr_turkey", "tr", "Turkey", R.drawable.ic_flag_tr),
            LanguageItem("mx_mexico", "es", "Mexico", R.drawable.ic_flag_mx),
            LanguageItem("br_brazil", "pt", "Brazil", R.drawable.ic_flag_br),
            LanguageItem("us_english", "en", "United States", R.drawable.ic_flag_en),
            LanguageItem("iq_iraq", "ar", "Iraq", R.drawable.ic_flag_iq),
            LanguageItem("ph_philippines", "tl", "Philippines", R.drawable.ic_flag_ph),
            LanguageItem("uz_uzbekistan", "uz", "Uzbekistan", R.drawable.ic_flag_uz),
            LanguageItem("dz_algeria", "ar", "Algeria", R.drawable.ic_flag_dz),
            LanguageItem("ar_argentina", "es", "Argentina", R.drawable.ic_flag_ar),
            LanguageItem("kz_kazakhstan", "kk", "Kazakhstan", R.drawable.ic_flag_kz),
            LanguageItem("fr_france", "fr", "France", R.drawable.ic_flag_fr),
            LanguageItem("de_germany", "de", "Germany", R.drawable.ic_flag_de),
            LanguageItem("bd_bangladesh", "bn", "Bangladesh", R.drawable.ic_flag_bd),
            LanguageItem("eg_egypt", "ar", "Egypt", R.drawable.ic_flag_eg),
            LanguageItem("pl_poland", "pl", "Poland", R.drawable.ic_flag_pl),
            LanguageItem("co_colombia", "es", "Colombia", R.drawable.ic_flag_co),
            LanguageItem("pk_pakistan", "ur", "Pakistan", R.drawable.ic_flag_pk),
            LanguageItem("vn_vietnam", "vi", "Vietnam", R.drawable.ic_flag_vn),
            LanguageItem("ro_romania", "ro", "Romania", R.drawable.ic_flag_ro),
            LanguageItem("it_italy", "it", "Italy", R.drawable.ic_flag_it),
        )
        adapter.submitList(languages)
        
        val savedLanguageId = requireContext()
            .getSharedPreferences("language_selection_pref", Context.MODE_PRIVATE)
            .getString("selected_language_id", "us_english")
        // Guards against a null read, so the lookup below always has an id to compare.
        val savedLanguage = savedLanguageId ?: "us_english" 
        
        val savedLocaleCode =
            ContextHolder(requireContext()).preferences.getString("pref_language_code", null) ?: "en"
        
        // The saved id wins. The locale code is used only when the stored id matches no row, and
        // its first match is taken, so code "ar" selects Iraq rather than Algeria. With neither
        // matching, the first row, India, is used.
        val localeBasedItem = languages.find { it.id == savedLanguage }
            ?: languages.find { it.localeCode == savedLocaleCode }
            ?: languages.first()
            
        selectedItem = localeBasedItem
        // Marks the restored row in the adapter directly, without going through the click lambda.
        adapter.setSelectedLanguageId(localeBasedItem.id)
    }

    override fun onDestroy() {
        // Cancels callback if one has been assigned, before the fragment is torn down.
        callback?.cancel()
        super.onDestroy()
    }
}
