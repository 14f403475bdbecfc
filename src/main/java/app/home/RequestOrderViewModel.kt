/*
 * Drives a step-by-step order request form. At construction it reads the order config JSON from
 * remote config, falling back to a bundled asset. It turns each enabled section into a step in
 * styleList, always in the order list style, difficulty, template. selectedIndex points into that
 * list, and currentStyle, isSelectionValid and isLastStep all read the current step from it.
 * proceedToOrder passes the chosen style, difficulty and text to OrderCreator, whose outcome
 * arrives on eventFlow.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigValues
import data.repository.AppRepository
import app.helpers.ensureAssetText
import app.helpers.parseJson
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DifficultItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestOrderConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RequestOrderViewModel(
    appRepository: AppRepository,
    val repository: SupportRepository
) : ViewModel() {

    val requestOrderConfig = MutableLiveData<RequestOrderConfig?>()

    val styleList = MutableLiveData<List<ConfigStep>>()

    val difficultyState = MutableLiveData<DifficultItem?>()

    val selectedIndex = MutableLiveData(0)

    val selectedStyle = MutableLiveData<StyleItem?>()

    val customText = MutableLiveData<String?>()

    val events = Channel<Boolean>()
    val eventFlow = events.receiveAsFlow()

    init {
        var raw = ConfigValues.getString(
            "request_order_config",
            "config"
        )
        // If both the remote value and the asset are empty, config stays null and styleList is set
        // to an empty list.
        if (raw.isEmpty()) {
            raw = MainApplication.instance!!.assets.ensureAssetText("request_order_config.json")
        }
        val config = if (raw.isNotEmpty()) raw.parseJson(RequestOrderConfig::class.java) else null
        requestOrderConfig.value = config
        val result = ArrayList<ConfigStep>()
        config?.let {
            if (it.listStyle?.enable == true) {
                result += ConfigStep.LIST_STYLE
            }
            if (it.difficult?.enable == true) {
                result += ConfigStep.DIFFICULT
            }
            if (it.templete?.enable == true) {
                result += ConfigStep.TEMPLETE
            }
        }
        styleList.value = result
        // With an empty styleList, currentStyle is null, isSelectionValid is false and isLastStep
        // is true.
        selectedIndex.value = 0
    }

    fun currentStyle(): ConfigStep? {
        val list = styleList.value ?: return null
        val index = selectedIndex.value ?: 0
        // An index past the end gives null; for example, index 3 with three steps.
        return list.getOrNull(index)
    }

    fun selectedStyleName(): String {
        val item = selectedStyle.value ?: run {
            return ""
        }
        return if (item.isCustom()) {
            // Uses the trimmed custom text, and falls back to "Custom" only when no text was set;
            // text that trims to empty is kept as an empty name.
            customText.value?.trim() ?: "Custom"
        } else {
            item.getDisplayName()
        }
    }

    fun isSelectionValid(): Boolean {
        val step = currentStyle() ?: return false
        return when (step) {
            ConfigStep.LIST_STYLE -> {
                val item = selectedStyle.value ?: return false
                // A custom style passes only with non-blank text; for example, "  " trims to empty
                // and fails.
                if (item.isCustom()) {
                    val text = customText.value?.trim().orEmpty()
                    return text.isNotEmpty()
                }
                true
            }
            ConfigStep.DIFFICULT -> {
                difficultyState.value != null
            }

            // The template step needs no selection.
            ConfigStep.TEMPLETE -> true
        }
    }

    fun isLastStep(): Boolean {
        val list = styleList.value ?: return true
        val index = selectedIndex.value ?: 0
        // With steps [LIST_STYLE, DIFFICULT], lastIndex is 1, so index 1 is the last step; an
        // empty list has lastIndex -1, so any index counts as last.
        return index >= list.lastIndex
    }

    /** Sends the request with [text] as its prompt; the result comes as an event on [eventFlow]. */
    fun proceedToOrder(text: String) {
        viewModelScope.launch { OrderCreator(this@RequestOrderViewModel, text).create() }
    }

    fun setCustomText(text: String) {
        customText.value = text
    }
}
