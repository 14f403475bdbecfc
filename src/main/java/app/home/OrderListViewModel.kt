/*
 * Holds this device's support order list for a screen. Construction starts a refreshing load of
 * page 0, and its result lands in orders, from which isEmpty and orderCount are derived. loading
 * brackets each load, and errorMessage carries the failure text of the latest one.
 */
package app.home

import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import kotlinx.coroutines.launch

class OrderListViewModel(private val repository: SupportRepository) : ViewModel() {

    val orders = MutableLiveData<List<SketchRequest>>()
    /**
     * Both derived values stay unset until orders first gets a value, which any Success or Error
     * result provides.
     */
    val isEmpty = orders.map { it.isEmpty() }
    val orderCount = orders.map { it.size }
    val loading = MutableLiveData<Boolean>(false)
    val errorMessage = MutableLiveData<String?>()

    init {
        viewModelScope.launch { loadOrders(refresh = 1, page = 0) }
    }

    /**
     * A refresh of 1 replaces the held list; any other value puts the fetched page in front of
     * what is held.
     */
    private suspend fun loadOrders(refresh: Int, page: Int) {
        loading.value = true
        errorMessage.value = null
        val androidId = Settings.Secure.getString(
            MainApplication.instance!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val request = OrderListRequest(225, androidId, refresh, 50, page)
        val response = repository.safeApiCall({
            repository.orderListRequest(request)
        }, { it })

        when(response){
            is NetworkResult.Success -> {
                val listData =response.data
                val items = listData.data?.data?.map { it.toSketchRequest() } ?: emptyList()
                val currentPage = listData.data?.page
                val totalPages = listData.data?.totalPages
                if (refresh==1) {
                    orders.value=items
                }else{
                    // With 3 orders held and 2 fetched, the new list holds 5, with the fetched 2
                    // first.
                    orders.value = items + (orders.value ?: emptyList())
                }
            }
            is NetworkResult.Error -> {
                errorMessage.value =response.message
                // On error an existing list is kept. Only a never-filled list becomes empty, so
                // that isEmpty and orderCount can still emit.
                if (orders.value==null){
                    orders.value = emptyList()
                }
            }
            else -> { }
        }
        // This runs after every result branch, including the ignored one, so the spinner always
        // clears once the call returns.
        loading.value =false
    }

}
