package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportPlacement
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavoriteDrawType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FeatureFrom
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypeDraw
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import app.level.buildLevelState
import app.ui2.AppConfigs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelDrawSketchConfig
import app.ui2.AppPrefs
import app.ui2.LevelState
import androidx.work.WorkManager
import app.support.requests.SupportRepository
import data.repository.AppRepository
import data.repository.FavCategoryRepository
import data.repository.OfflineModeRepository
import data.repository.EmojiMergeManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

class MainViewModel(
    val appRepository: AppRepository,
    val favCategoryRepository: FavCategoryRepository,
    val offlineModeRepository: OfflineModeRepository,
    val customerSupportRepository: SupportRepository,
    val emojiMerge2Repository: EmojiMergeManager,
) : ViewModel() {

    
    /**
     * Creating this view model throws if the application instance is not set yet.
     */
    val workManager = WorkManager.getInstance(MainApplication.instance!!)
    
    var isPremium: Boolean = false
    var isLoadingAd: Boolean = false
    var currentLevelOverride: LevelState? = null
    var isSketchMode: Boolean = false
    /** Set by the variant-A sketch screen once a session has run long enough to ask for a rating. */
    var shouldShowRate: Boolean = false
    var isTrackingEnabled: Boolean = false
    var photoPath: String?=null
    var photoType: TypePhoto? = null
    var isPhotoSelected: Boolean = false
    
    val isLoggedIn = MutableLiveData(false)

    /** Set when the no-internet panel sends the user to the Wi-Fi settings. */
    var isConnectivity: Boolean = false

    val isOnlineState = MutableLiveData(false)

    val iapConfigState = MutableStateFlow<IapConfig?>(null)
    val iapConfig: StateFlow<IapConfig?> = iapConfigState.asStateFlow()

    private val currentIapPositionState = MutableStateFlow<IapPosition?>(null)
    val currentIapPositionFlow: StateFlow<IapPosition?> = currentIapPositionState.asStateFlow()

    
    val drawableState = MutableStateFlow<List<OfflineCategory>?>(emptyList())
    @JvmField val drawableStateFlow: StateFlow<List<OfflineCategory>?> = drawableState.asStateFlow()

    val searchHistoryState = MutableStateFlow<SearchHistory?>(null)
    @JvmField val searchHistoryFlow: StateFlow<SearchHistory?> = searchHistoryState.asStateFlow()
    

    
    var downloadProgressList = ArrayList<OfflineCategory>()
    /**
     * Progress values by key; read under the mutex in updateAverageProgress.
     */
    val downloadProgressMap = mutableMapOf<String, Int>()

    private val averageProgressState = MutableStateFlow(0)
    @JvmField val averageProgressFlow: StateFlow<Int?> = averageProgressState.asStateFlow()

    
    val selectedTopicState = MutableStateFlow<String?>(null)
    @JvmField val selectedTopicFlow: StateFlow<String?> = selectedTopicState.asStateFlow()

    val favCategoriesState = MutableStateFlow<List<FavCategory>?>(emptyList())
    @JvmField val favCategoriesFlow: StateFlow<List<FavCategory>?> = favCategoriesState.asStateFlow()

    private val modeState: MutableStateFlow<TypeDraw?> = MutableStateFlow(TypeDraw.SKETCH)
    val modeFlow: StateFlow<TypeDraw?> = modeState.asStateFlow()

    var featureFrom: FeatureFrom = FeatureFrom.TOPIC_DETAIL
        private set

    /**
     * Not reentrant: calling updateAverageProgress while already holding this lock suspends
     * forever.
     */
    private val mutex = Mutex()
    
    // Publishes the mean of all tracked download progress values
    suspend fun updateAverageProgress() {
        // The finally block unlocks on every path, including the early return for an empty map.
        mutex.lock()
        try {
            // average() of an empty collection is NaN, so 0 is published explicitly.
            if (downloadProgressMap.isEmpty()) {
                averageProgressState.value = 0
                return
            }
            
            // The Double mean is truncated toward zero; for example, 33 and 34 give 33.5,
            // published as 33.
            val average = downloadProgressMap.values.average()
            averageProgressState.value = average.toInt()
        } finally {
            mutex.unlock()
        }
    }
    

    /**
     * Records the position even when no config is loaded; without a config the answer is (false,
     * "").
     */
    fun shouldShowIap(iapPosition: IapPosition): Pair<Boolean, String?> {
        currentIapPositionState.value = iapPosition
        return iapConfigState.value?.shouldShowIapAtPosition(iapPosition) ?: Pair(false, "")
    }

    fun getCurrentLevel(): LevelState {
        val config = AppConfigs.getLevelDrawSketchConfig()
        val count = AppPrefs.getSketchCompleteCount()
        val levelStateOverride = currentLevelOverride
        // A set override always wins over the level computed from the completed sketch count.
        return if (levelStateOverride != null) levelStateOverride else buildLevelState(count, config.levels)
    }

    fun isCustomerSupportShown(customerSupportPlacement: CustomerSupportPlacement):
            Boolean{
        var valueIsShow = false
        var result = AppConfigs.inst.cusSupportConfig
        Log.d("TestConfig", "isShowCustomerSupport:$result ")
        // "iap" shows only to premium users, "free" only to non-premium users; any other value, or
        // no config, shows to everyone.
        val isShow = when(result?.userType){
            "iap"->{
                AppPrefs.isPremium()
            }
            "free"->{
                !AppPrefs.isPremium()
            }else->{
                true
            }
        }
        // Elvis binds tighter than &&, so this is (placement flag, default false) && isShow; a
        // location missing from placement gives false.
        valueIsShow=  result?.placement?.getOrDefault(customerSupportPlacement.location,false)?:false
                && isShow
        return valueIsShow
    }

    fun setLoggedIn(loggedIn: Boolean) {
        isLoggedIn.value = loggedIn
    }

    fun setMode(mode: TypeDraw){
        modeState.value = mode
    }
    fun setFeatureFrom(featureFrom: FeatureFrom) {
        this.featureFrom = featureFrom
    }
    fun setSelectedTopic(topicId: String?) {
        selectedTopicState.value = topicId
    }
    fun setPhoto(path: String, typePhoto: TypePhoto) {
        photoPath = path
        photoType = typePhoto
    }

    fun setCurrentIapPosition(currentIapPosition: IapPosition) {
        currentIapPositionState.value = currentIapPosition
    }

    /** The level configs, lowest threshold first. */
    fun getAllLevelsSorted(): List<LevelConfig> =
        AppConfigs.getLevelDrawSketchConfig().levels.sortedBy { it.requiredLessons }

    /** The trending sketches' urls, as TrendingPackLoader last loaded them. */
    val trendingPacks = MutableStateFlow<List<String>>(emptyList())
    val resultState: StateFlow<List<String>> = trendingPacks.asStateFlow()

    /** Loads the trending sketches of the selected topic into [resultState]. */
    fun loadTrending() {
        viewModelScope.launch(Dispatchers.IO) { TrendingPackLoader(this@MainViewModel).load() }
    }

    /** Keeps the photo the camera just took as the one to draw next. */
    fun onPhotoTaken(path: String) {
        photoPath = path
        photoType = TypePhoto.CAMERA
        isPhotoSelected = true
    }

    // The drawing's mode, origin and topic, under the names the trace screen logs them by.
    val mode: StateFlow<TypeDraw?>
        get() = modeFlow
    val from: FeatureFrom
        get() = featureFrom
    val topic: StateFlow<String?>
        get() = selectedTopicFlow
    /** Sends why a sketch was left unfinished, with the picture's [path], to the support server. */
    fun submitIncompleteReason(reason: String, path: String) {
        viewModelScope.launch(block = SubmitIncompleteReasonCoroutine(this, reason, path))
    }

    /** Sends the rating dialog's feedback to the support server. */
    fun submitFeedback(summary: String, description: String) {
        viewModelScope.launch(block = SubmitFeedbackCoroutine(summary, description, this))
    }

    /** The remote level config (variant and levels) the profile and level screens show. */
    val levelDrawSketchConfig: LevelDrawSketchConfig
        get() = AppConfigs.getLevelDrawSketchConfig()
    /** Reads the stored offline categories into drawableState, for the offline category list. */
    fun loadOfflinePacks() {
        viewModelScope.launch(Dispatchers.IO) { PackListLoader(this@MainViewModel).load() }
    }

    /** The draw types the favourites screen offers after FREE: the drawing modes. */
    val listDrawType = listOf(FavoriteDrawType.SKETCH, FavoriteDrawType.TRACE)
    /** The category a download runs for and its last reported percentage, as WorkProgressObserver sets it. */
    val downloadProgressFlow = MutableStateFlow<Pair<String, Int>?>(null)
}
