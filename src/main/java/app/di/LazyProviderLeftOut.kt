/*
 * Produces LazyProvider's values by case number, casting its source and owner fields to the types
 * each case expects. Most cases take a ViewModelStore, either from the ViewModelStoreOwner that
 * source's invoke() returns or from source's fragment. They then resolve a view model of the named
 * class through CommonUtils.resolveViewModel with the owner fragment's default creation extras and
 * its Koin scope. The other cases pick or build a DataSpec from a data store file, choose a
 * ViewModelProvider.Factory, emit every key of an ObjectMap to a collector, or build the path of a
 * preferences DataStore file.
 */
package app.di

// Cases moved unchanged out of LazyProvider.kt; this file stays out of the build. Nothing in the
// app constructs LazyProvider with these numbers, and they call library internals or classes that
// this version of the app does not hold.

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.dispatch2.FragmentArgumentsProvider
import app.home.HomeViewModel
import app.home.MainViewModel
import app.home.ValdeTorViewModel
import app.home.SearchViewModel2
import app.home.SearchViewModel3
import app.home.SketchViewModel
import app.list.SelectModeSource
import app.pool.ViewUtils
import app.profile.ProfileLazyProvider
import app.search.ui.SearchFragmentProvider
import app.sketch.ui.FragmentAccessor
import app.sketch.ui.SketchDoneFragmentProvider
import app.sketch.ui.SketchVariantALazyProvider
import app.ui.dispatch.ActivityHolder
import app.ui.dispatch.CategoryOnboardFragment
import spec.DataSpec
import factory.DataSpecFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonSelectLevelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.ImproveSkillFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchCompleteResultFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import lazy.LazyValue
import collect.Collector
import onboardmodel.OnboardingViewModel
import onboarding.FragmentValueSupplier
import onboarding.OnboardingAdFragment
import scatter.ObjectMap
import node.DataStoreFile


import app.dispatch2.LambdaDispatcher
import app.home.StartupViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic.StatisticFragment

import app.ads6.AppUtils
import app.util5.CommonUtils

private fun LazyProvider.leftOutCases(): Any? {
    when (0) {
            1 -> {
                // Cases that call invoke() on source resolve against the owner it returns, so the
                // view model lives as long as that owner's store. The fragment in owner only
                // supplies creation extras and the Koin scope.
                val s02 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(HomeViewModel::class, s02, (owner as LessonLevel2Fragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            2 -> {
                val s03 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(HomeViewModel::class, s03, (owner as LessonSelectLevelFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            3 -> {
                // Cases that read source.fragment.viewModelStore scope the view model to that
                // fragment's own store instead, so it is cleared along with that fragment's store.
                val s04 = (source as FragmentArgumentsProvider).fragment.viewModelStore
                return CommonUtils.resolveViewModel(PlanToggleViewModel::class, s04, (owner as SketchLessonFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            4 -> {
                // A DataSpec already held in owner wins. Only when it is null is one built from
                // the data store file, and only if its settings are enabled, using 0L and the
                // offset ViewUtils.getOffset gives for its dataPath. Disabled settings return
                // null.
                var dataSpec = owner as DataSpec?
                if (dataSpec == null) {
                    val gf = source as DataStoreFile
                    dataSpec = if (gf.settings().isEnabled) DataSpecFactory.create(0L, ViewUtils.getOffset(gf.dataPath)) else null
                }
                return dataSpec
            }
            5 -> {
                val s05 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s05, (owner as LevelUpFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            7 -> {
                // The factory comes from the lazily obtained owner when it is non-null, implements
                // HasDefaultViewModelProviderFactory and returns a factory. Otherwise, the
                // CategoryOnboardFragment's own default factory is used.
                val s06 = (source as LazyValue<*>).getValue() as ViewModelStoreOwner?
                val hasFactory = s06 as? HasDefaultViewModelProviderFactory
                val defaultViewModelProviderFactory = hasFactory?.defaultViewModelProviderFactory
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory
                } else {
                    return (owner as CategoryOnboardFragment).defaultViewModelProviderFactory
                }
            }
            11 -> {
                // ProfileFragment gets two view models: MainViewModel from the owner invoke()
                // returns, and SketchViewModel from the provider fragment's store in case 12.
                val s010 = ((source as ProfileLazyProvider).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s010, (owner as ProfileFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            12 -> {
                val s011 = (source as ProfileLazyProvider).fragment.viewModelStore
                return CommonUtils.resolveViewModel(SketchViewModel::class, s011, (owner as ProfileFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            13 -> {
                // Cases 13 and 14 split SearchFragment the same way: MainViewModel from the
                // invoked owner, SearchViewModel3 from the provider fragment's store.
                val s012 = ((source as SearchFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s012, (owner as SearchFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            14 -> {
                val s013 = (source as SearchFragmentProvider).fragment.viewModelStore
                return CommonUtils.resolveViewModel(SearchViewModel3::class, s013, (owner as SearchFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            15 -> {
                val s014 = ((source as SelectModeSource).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s014, (owner as SelectModeFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            16 -> {
                val s015 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s015, (owner as ImproveSkillFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            17 -> {
                val s016 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s016, (owner as SketchCompleteResultFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            18 -> {
                val s017 = ((source as SketchDoneFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s017, (owner as SketchDoneFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            20 -> {
                // SketchVariantAFragment follows the same split, with PlanToggleViewModel in case
                // 21. SketchVariantBFragment takes MainViewModel from the invoked owner, then
                // SketchViewModel and PlanToggleViewModel from its provider fragment's store.
                val s019 = ((source as SketchVariantALazyProvider).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s019, (owner as SketchVariantAFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            21 -> {
                val s020 = (source as SketchVariantALazyProvider).fragment.viewModelStore
                return CommonUtils.resolveViewModel(PlanToggleViewModel::class, s020, (owner as SketchVariantAFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            22 -> {
                val s021 = ((source as FragmentAccessor).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s021, (owner as SketchVariantBFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            23 -> {
                val s022 = (source as FragmentAccessor).fragment.viewModelStore
                return CommonUtils.resolveViewModel(SketchViewModel::class, s022, (owner as SketchVariantBFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            24 -> {
                val s023 = (source as FragmentAccessor).fragment.viewModelStore
                return CommonUtils.resolveViewModel(PlanToggleViewModel::class, s023, (owner as SketchVariantBFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            25 -> {
                // Case 25 walks the map's metadata longs, each covering eight slots as eight
                // bytes. The key of byte b in group g sits at keys[g * 8 + b], so group 2, byte 3
                // reads keys[19].
                val objectMap = (owner) as ObjectMap<*, *>
                val objectArray = objectMap.keys
                val longArray = objectMap.metadata
                // i is the last group to scan; with fewer than two metadata longs it is negative
                // and nothing is emitted.
                val i = longArray.size - 2
                // Walk the metadata groups and emit every key whose slot is marked as full
                if (i >= 0) {
                    var i2 = 0
                    while (true) {
                        var mask = longArray[i2]
                        // The mask test lets a whole group be skipped. Otherwise its bytes are
                        // read from the low end, with mask shifted right by 8 after each one.
                        if ((mask.inv() shl 7 and mask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // i4 is 8 for every group before i and 7 for group i, since (i2 -
                            // i).inv() ushr 31 is 1 only when i2 equals i. With three metadata
                            // longs, i is 1: group 0 scans 8 slots, group 1 scans 7, and the loop
                            // stops.
                            val i4 = 8 - ((i2 - i).inv() ushr 31)
                            for (i5 in 0 until i4) {
                                // A byte below 128 is treated as a full slot, and only those keys
                                // reach the collector.
                                if ((mask and 0xffL) < 128L) {
                                    val obj = objectArray[(i2 shl 3) + i5]
                                    (source as Collector<Any?>).emit(obj)
                                }
                                mask = mask shr 8
                            }
                            if (i4 != 8) {
                                break
                            }
                        }
                        if (i2 == i) {
                            break
                        }
                        i2++
                    }
                }
                // Case 25 has no value to give back and returns Unit once the walk ends.
                return Unit
            }
            26 -> {
                val s024 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(MainViewModel::class, s024, (owner as SplashFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            27 -> {
                val s025 = ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(OnboardingViewModel::class, s025, (owner as OnboardingAdFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
            28 -> {
                val s026 = ((source as FragmentValueSupplier).invoke() as ViewModelStoreOwner).viewModelStore
                return CommonUtils.resolveViewModel(OnboardingViewModel::class, s026, (owner as CommonOnBoardingModuleFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
    }
    return null
}

private fun LazyProvider.leftOutCases2(): Any? {
    when (0) {
            0 -> {
                // The file is filesDir/datastore/<name>.preferences_pb under the application
                // context, so a delegate named settings maps to datastore/settings.preferences_pb.
                val applicationContext =
                    (owner as Context).applicationContext
                val str = (source as DataStoreDelegate).name
                val fileName = "$str.preferences_pb"
                return File(applicationContext.filesDir, "datastore/$fileName")
            }
    }
    return null
}

private fun LazyProvider.leftOutCases3(): Any? {
    when (0) {
            else -> {
                // StartupViewModel is scoped to the StatisticFragment's own store, reached through
                // the dispatcher's fragment.
                val s027 = ((source as LambdaDispatcher).fragment as StatisticFragment).viewModelStore
                return CommonUtils.resolveViewModel(StartupViewModel::class, s027, (owner as StatisticFragment).defaultViewModelCreationExtras, AppUtils.getKoinScope(owner), null)
            }
    }
    return null
}
