/*
 * Shows the user's drawing profile: level progress, badges, total sketches, time spent drawing and
 * a list of saved photos. setupViews picks one of three header layouts from
 * AppConfigs.levelDrawSketchConfig.variant ("vA", "vB", or any other value) and fills it from
 * MainViewModel progress and AppPrefs. Most buttons follow one rule: at AppPrefs.currentLevel 1
 * they open the sketch screen, otherwise they post a result for select mode. After the header is
 * built, the shared ProfileViewModel is refreshed and its sketchFlow is observed, and each
 * emission's photo files are turned into paths for pathAdapter. navigateToPhoto and openSketch
 * pick the drawing destination from the trace config and a remote flag.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile

import app.ui.adapter.LevelAdapter
import app.ui.adapter.ModelAdapter
import app.ui.adapter.PhotoAdapter
import analytics.FirebaseAnalyticsHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.ui.binding.ProfileBinding
import extensions.gone
import extensions.visible
import extensions.visibleIf
import app.helpers.AppUtils
import app.list.SelectModeFragmentArgs
import app.sketch.ui.SketchFragmentArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import remoteconfig.isFeatureEnabled as isRemoteFlagEnabled
import app.util.loadEndpointImage
import app.home.MainViewModel
import viewmodel.ProfileViewModel
import app.profile.ProfileFragmentProvider
import app.profile.ProfileSelectionHandler
import java.io.File

class ProfileFragment : BaseFragment<ProfileBinding>() {

    /**
     * Created only in the "vA" and "vB" branches, with the total sketch count; it stays null under
     * the old header.
     */
    var levelAdapter: LevelAdapter? = null

    /**
     * Holds the Lazy itself rather than delegating to it, so reads go through
     * getProfileViewModel(), which calls value; the instance is shared at activity scope.
     */
    private val profileViewModel = sharedViewModel<ProfileViewModel>()

    private val mainViewModel by sharedViewModel<MainViewModel>()


    /**
     * Built on first access by provider index 0; the unchecked cast throws ClassCastException if
     * the provider returns any other adapter type.
     */
    val photoAdapter = lazy { ProfileFragmentProvider(this, 0).invoke() as ModelAdapter }

    /**
     * Built on first access by provider index 1; updatePhotoList submits the observed file paths
     * to this adapter.
     */
    val pathAdapter =
        lazy { ProfileFragmentProvider(this, 1).invoke() as PhotoAdapter }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ProfileBinding.inflate(inflater, container, false)

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "profile_show")
        // Requires the binding to be inflated already; the !! throws if setupViews runs without
        // it.
        binding!!.apply {
            appToolBar.setOnNavigationIconClick {
                AppUtils.popBackStackSafely(this@ProfileFragment)
            }
            // System back uses navigateSafely, while the toolbar icon above pops the back stack.
            AppUtils.addBackPressCallback(this@ProfileFragment){
                AppUtils.navigateSafely(this@ProfileFragment)
            }

            val animator1 = DefaultItemAnimator()

            // Set animator cho RecyclerView
            listPhoto.itemAnimator = animator1


            listPhoto.adapter = photoAdapter.value
            radioFavourite.setOnClickListener { ProfileSelectionHandler(this@ProfileFragment, 0)(it) }
            radioAlbum.setOnClickListener { ProfileSelectionHandler(this@ProfileFragment, 1)(it) }


            val level = AppConfigs.levelDrawSketchConfig
            // The comparison ignores case, so "VA" or "va" also selects this branch.
            if (level.variant.equals("vA",true)){
                layoutOldHeader.visibility = View.GONE
                layoutNewHeader.visibility = View.VISIBLE
                btnAddNewSketch.text = getString(R.string.title_savestudio)

                appToolBar.setOnOptionsButtonClick {
                    // Level 1 goes straight to the sketch screen; any other level posts an empty
                    // result for select mode. The other buttons repeat this rule.
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)
                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }

                val progress = mainViewModel.getCurrentLevel()
                val configVariantA = mainViewModel.levelDrawSketchConfig
                // A completed level config takes priority over the current one; if both are null,
                // the level number falls back to 1 and the title to an empty string.
                val activeConfig = progress.completedLevelConfig
                    ?: progress.currentLevel
                val levelNumber = activeConfig?.level ?: 1
                mtvSkillLevel.text = getString(R.string.text_skill_level, levelNumber)

                // 2. Tên Cấp độ (Level Name Text)

                val titleText = activeConfig?.getLocalizedTitle() ?: ""
                mtvLevelTitle.text = titleText



                // let is called without ?., so the block also runs with a null url; isNullOrEmpty
                // skips loading, and the badge keeps whatever image it already shows.
                activeConfig?.badgeEnable.let { url ->
                    if (!url.isNullOrEmpty()) {
                        ivCurrentBadge.loadEndpointImage(url)
                    }
                }

                val total = progress.sketchCount
                mtvTotalSketches.text = total.toString()

                // Uses the compact companion format, for example "1h2m", without the spaces used
                // by the old header.
                val time = formatElapsedTime()
                mtvTotalSpend.text = time


                tvNextLevelInfo.visible()
                progressLevel.visible()
                tvProgressPercent.visible()

                // A new adapter is created on every setupViews call and is given the whole level
                // list from the config.
                levelAdapter = LevelAdapter(total)
                recyclerViewLevelList.adapter = levelAdapter
                levelAdapter?.submitList(configVariantA.levels)


                AppUtils.setDebouncedClickListener(btnContinue){
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)
                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }
                AppUtils.setDebouncedClickListener(btnAddNewSketch){
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)
                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }

            }
            else if(level.variant.equals("vB",true)){

                layoutOldHeader.visibility = View.GONE
                layoutNewHeader.visibility = View.VISIBLE
                // Differs from "vA" in the button text and in the next-level progress section
                // below.
                btnAddNewSketch.text = getString(R.string.mtv_you)

                appToolBar.setOnOptionsButtonClick {
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)
                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }

                val progress = mainViewModel.getCurrentLevel()

                val configVariantA = mainViewModel.levelDrawSketchConfig


                val activeConfig = progress.completedLevelConfig
                    ?: progress.currentLevel
                val levelNumber = activeConfig?.level ?: 1

                mtvSkillLevel.text = getString(R.string.text_skill_level, levelNumber)


                val titleText = activeConfig?.getLocalizedTitle() ?: ""
                mtvLevelTitle.text = titleText

                activeConfig?.badgeEnable.let { url ->
                    if (!url.isNullOrEmpty()) {
                        ivCurrentBadge.loadEndpointImage(url)

                    }
                }

                val total = progress.sketchCount
                val next = progress.nextLevel

                // A null next level means the user is at the top level, so the else branch shows a
                // full bar.
                if (next != null) {
                    val needed = next.requiredLessons

                    // 1. Tính toán giá trị an toàn
                    val safeCount = if (total < 0) 0 else total
                    // Clamps inputs for display: a total of -3 becomes 0 and a requirement of 0
                    // becomes 1, so the bar never gets a max below 1.
                    val safeNeeded = if (needed < 1) 1 else needed

                    // 2. Cập nhật Text

                    tvProgressCount.text = getString(R.string.text_next_progress, safeCount, safeNeeded)

                    tvProgressCount.visibility = View.VISIBLE
                    tvProgressPercent.gone()

                    // 3. Setup ProgressBar
                    // Max không được nhỏ hơn 1
                    val maxVal = if (safeNeeded >= 1) safeNeeded else 1
                    progressLevel.max = maxVal
                    // Example: total 3 with 5 required gives max 5 and progress 3; a total above
                    // the requirement still fills the bar fully.
                    progressLevel.progress = safeCount

                    // 4. Tính số bài còn cần
                    val remaining = next.requiredLessons - total

                    // Nếu đã xong level hoặc dư, không hiển thị số âm
                    val safeRemaining = if (remaining < 0) 0 else remaining

                    tvNextLevelInfo.text = getString(R.string.txt_more_drawing, safeRemaining)
                    // The badge is shown only for a non-empty url; otherwise its visibility is
                    // left unchanged.
                    if(next.badgeEnable.isNotEmpty()){
                        ivNextLevelBadge.visibility = View.VISIBLE
                        ivNextLevelBadge.loadEndpointImage(next.badgeEnable)
                    }


                } else {
                    // Case: Max Level
                    tvNextLevelInfo.text = getString(R.string.txt_max_level)
                    // Max level forces a full bar and swaps the count text for a fixed "100%"
                    // label.
                    progressLevel.max = 100
                    progressLevel.progress = 100

                    tvProgressCount.gone()
                    tvProgressPercent.visibility = View.VISIBLE
                    tvProgressPercent.text = "100%"

                    ivNextLevelBadge.gone()
                }



                mtvTotalSketches.text = total.toString()

                val time = formatElapsedTime()
                mtvTotalSpend.text = time


                levelAdapter = LevelAdapter(total)
                recyclerViewLevelList.adapter = levelAdapter
                levelAdapter?.submitList(configVariantA.levels)


                AppUtils.setDebouncedClickListener(btnContinue){
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)

                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }
                AppUtils.setDebouncedClickListener(btnAddNewSketch){
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)

                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }
                }


            }else{

                // Any variant other than "vA" or "vB" falls back to the old header, where the
                // options button opens settings instead of the level rule.
                layoutOldHeader.visibility = View.VISIBLE
                layoutNewHeader.visibility = View.GONE
                appToolBar.setOnOptionsButtonClick {
                    AppUtils.navSettings(this@ProfileFragment)
                }
                AppUtils.setDebouncedClickListener(btnAll){
                    if(AppPrefs.currentLevel == 1){
                        AppUtils.navSketch(this@ProfileFragment)

                    }else {
                        AppUtils.postFragmentResult(this@ProfileFragment, R.id.nav_select_mode, bundleOf())
                    }

                }
                AppUtils.setDebouncedClickListener(tvSeeAll){
                    AppUtils.navGallery(this@ProfileFragment, 2)

                }
                AppUtils.setDebouncedClickListener(tvTraceAll){
                    AppUtils.navGallery(this@ProfileFragment, 3)
                }


                // drawingDuration is treated as milliseconds. Example: 3,725,000 ms gives 3725 s,
                // 62 min, 1 h and 2 min remaining, shown as "1h 2m"; under one hour it shows
                // minutes and seconds.
                val elapsedSeconds = AppPrefs.drawingDuration / 1000
                val totalMinute = elapsedSeconds / 60
                val totalHour = totalMinute / 60
                val remainingMinute = totalMinute % 60
                val remainingSecond = elapsedSeconds % 60

                if (totalHour == 0L){
                    tvStartLeft.text = "%dm %ds".format(remainingMinute, remainingSecond)
                }else{
                    tvStartLeft.text = "%dh %dm".format(totalHour, remainingMinute)

                }

            }


        }
        // The refresh runs before the observer is attached; the observer still receives the latest
        // value once it is set.
        getProfileViewModel().refresh()

        observeProgress()

        val banner = binding!!.banner

        AppUtils.loadBannerAdInFrame(this@ProfileFragment, banner, "banner_gallery")

    }

    fun observeProgress() {
        // Clearing earlier observers first means repeated calls leave only one observer on this
        // view lifecycle owner.
        getProfileViewModel().sketchFlow.removeObservers(viewLifecycleOwner)
        getProfileViewModel().sketchFlow.observe(viewLifecycleOwner) { progress ->
            updatePhotoList(progress.data?.photoFiles)
        }

    }

    fun getProfileViewModel() = profileViewModel.value




    fun navigateToPhoto(
        path: String,
        typePhoto: TypePhoto,
    ) {
        // Checked in order: an enabled trace config goes to select mode; otherwise the
        // "is_show_new_sketch_ui" flag chooses between nav_sketch (off) and nav_sketch_v2 (on).
        // Each posts the same path and type.
        if (AppConfigs.isTraceEnabled() ){
            AppUtils.postFragmentResult(this, R.id.nav_select_mode, SelectModeFragmentArgs(typePhoto = typePhoto, path = path).toBundle())
        }
        else if(!isRemoteFlagEnabled("is_show_new_sketch_ui")) {
            AppUtils.postFragmentResult(this, R.id.nav_sketch, SketchFragmentArgs(typePhoto=typePhoto, path = path).toBundle())

        }else{
            AppUtils.postFragmentResult(this, R.id.nav_sketch_v2, SketchFragmentArgs(typePhoto=typePhoto, path = path).toBundle())

        }
    }

    fun openSketch(
        modelItem: ModelItem,
        adsFlag: Boolean,
    ) {
        AppUtils.logFragmentEventDefault(this, "dialog_sketch_show")
        // With adsFlag set, navigation runs only inside the interstitial callback, so when it
        // happens depends on how showInterstitialAd calls back. Both branches open the item's url
        // as a remote photo.
        if (adsFlag) {
            AppUtils.showInterstitialAd(this, "full") {
                navigateToPhoto(modelItem.url, TypePhoto.REMOTE)
            }
        } else {
            navigateToPhoto(modelItem.url, TypePhoto.REMOTE)
        }
    }

    fun updatePhotoList(files: List<File>?) =
        binding!!.run {
            // Null and empty lists are handled the same way: the empty state shows, the list
            // hides, and an empty list is submitted so old paths are cleared.
            layoutEmptyState.visibleIf(files.isNullOrEmpty())
            listPhoto.visibleIf(files.isNullOrEmpty().not())

            pathAdapter.value.submitList(files?.map { it.path } ?: emptyList())
        }

    companion object {



        /**
         * A companion function that reads AppPrefs directly. Example: 125,000 ms gives 125 s,
         * which is 2 min 5 s, returned as "2m5s"; from one hour on it returns hours and minutes
         * only.
         */
        fun formatElapsedTime(): String {
            val elapsedTime = AppPrefs.drawingDuration
            val totalSeconds = elapsedTime / 1000
            val secondsInMinute = 60
            val minutesInHour = 60

            val totalMinutes = totalSeconds / secondsInMinute
            val totalHours = totalMinutes / minutesInHour
            val remainingMinutes = totalMinutes % minutesInHour
            val remainingSeconds = totalSeconds % secondsInMinute

            return if (totalHours == 0L) {
                "%dm%ds".format(remainingMinutes, remainingSeconds)
            } else {
                "%dh%dm".format(totalHours, remainingMinutes)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen_view event on every resume, using the runtime class's simple name as both
        // screen name and screen class.
        val context = requireContext()
        val screenName = javaClass.simpleName
        FirebaseAnalyticsHolder.getInstance(context).tracker.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view",
        )
    }

}
