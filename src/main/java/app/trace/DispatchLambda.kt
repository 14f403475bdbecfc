/*
 * Runs one of 29 numbered actions, or a fallback for any other number, chosen by the kind fixed at
 * construction; target and source are untyped and are cast only inside the chosen branch, so a
 * mismatched pair fails with ClassCastException when invoke runs, not when the object is built.
 * Most branches build a view model through CommonUtils.createViewModel, taking the store from
 * source and the creation extras and scope from the target fragment. The other branches remove a
 * tracker listener, forward progress, process a permission result map, copy a value into a Ref,
 * mark navigation transitions complete, resolve a type, or create an instance once.
 */
package app.trace

import ads.interstitial.MultiRoleHandler
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.ads6.AppUtils
import app.constraint.TrackerController
import app.constraint.TrackerListener
import app.dispatch2.LambdaDispatcher
import app.flow.ObservableValue
import app.home.AlbumListViewModel
import app.home.AutoLockViewModel
import app.home.CloudViewModel
import app.home.FavouriteViewModel
import app.home.FeedbackViewModel
import app.home.MainViewModel
import app.home.OfflineModeViewModel
import app.home.OrderListViewModel
import app.home.PrepareViewModel
import app.home.RatedOrderViewModel
import app.home.SearchViewModel
import app.lazyinit.HandlerInitializer
import app.node.ValueSource
import app.onboarding.ActivityProvider
import app.onboarding.FullNativeOnboardingFragment
import app.onboarding.OnboardingPageFragment
import app.onboarding.model.FullNativeViewModel
import app.onboarding.model.OnboardingViewModel
import app.permission.PermissionFragment
import app.permission.check.isGranted
import app.permission.scope.ExplainScope
import app.permission.scope.ForwardScope
import app.registry.TypeRegistry
import app.ui.category.CategoryDependencyProvider
import app.ui.category.DevicePhotoDependencyProvider
import app.ui.category.ListModelActivityProvider
import app.ui.category.ListModelFragment2
import app.ui.category.ListModelFragmentProvider
import app.ui.category.ListModelOfflineFragmentProvider
import ui.progress.ProgressAdapter
import app.ui.progress.ProgressHost
import app.util5.CommonUtils
import app.values.FragmentHolder
import app.values.MediaFile
import app.values.NavEntry
import app.webview.FragmentArgumentsLambda
import camera.CameraLazyProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder.ExclusiveRequestFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature.RequestFeatureFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import onboarding2.OnboardingFragmentProvider
import orderdetail.FragmentProvider

/**
 * The constructor arguments only select and feed a branch of invoke; Lambda arity 0 matches
 * Function0, so instances can be passed wherever a no-argument function is expected.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any,
    val source: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds kind 13, keeping p as target and the fragment as source; that branch only uses the
     * fragment in its log message.
     */
    constructor(n: NavEntry, p: MediaFile, fragment: Fragment) : this(13, p, fragment)

    /**
     * Builds kind 9, keeping p as target and n as source, so invoke passes n to p.processEntry.
     */
    constructor(p: MediaFile, n: NavEntry, z: Boolean) : this(9, p, n)

    /**
     * View-model branches and kind 23 return a value and the rest return Unit; every kind outside
     * 0 to 28, including negatives, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 1 take their stores differently: here the owner comes from invoking the
        // provider, while kind 1 reads the provider's fragment directly, so the two models can be
        // held by different stores with different lifetimes.
        0 -> {
            val tf = target as TraceFragment
            // Arguments are the model class, the store that will hold it, the target's default
            // creation extras, the scope from AppUtils.getKoinScope on the target, and a fixed
            // null; repeated calls against the same store go through createViewModel each time.
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as TraceFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                tf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(tf),
                null
            )
        }
        1 -> {
            val tf = target as TraceFragment
            CommonUtils.createViewModel(
                AutoLockViewModel::class,
                (source as TraceFragmentProvider).fragment.viewModelStore,
                tf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(tf),
                null
            )
        }
        // Kinds 2 and 3 both invoke OnboardingFragmentProvider for the owner, so
        // FullNativeViewModel and OnboardingViewModel built through it share that owner's store.
        2 -> {
            val cof = target as CommonOnboardingV3Fragment
            CommonUtils.createViewModel(
                FullNativeViewModel::class,
                ((source as OnboardingFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                cof.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(cof),
                null
            )
        }
        3 -> {
            val cof = target as CommonOnboardingV3Fragment
            CommonUtils.createViewModel(
                OnboardingViewModel::class,
                ((source as OnboardingFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                cof.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(cof),
                null
            )
        }
        // Kind 4 reads the store from the fragment held by FragmentArgumentsLambda, while extras
        // and scope still come from the WebViewFragment target.
        4 -> {
            val wf = target as WebViewFragment
            CommonUtils.createViewModel(
                SearchViewModel::class,
                (source as FragmentArgumentsLambda).fragment.viewModelStore,
                wf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(wf),
                null
            )
        }
        // Kinds 5 and 6 both invoke ActivityProvider, placing OnboardingViewModel and
        // FullNativeViewModel in the same owner's store.
        5 -> {
            val f = target as FullNativeOnboardingFragment
            CommonUtils.createViewModel(
                OnboardingViewModel::class,
                ((source as ActivityProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
        6 -> {
            val f = target as FullNativeOnboardingFragment
            CommonUtils.createViewModel(
                FullNativeViewModel::class,
                ((source as ActivityProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
        // The LambdaDispatcher result must be a ViewModelStoreOwner, otherwise the cast throws
        // before any model is created.
        7 -> {
            val f = target as OnboardingPageFragment
            CommonUtils.createViewModel(
                FullNativeViewModel::class,
                ((source as LambdaDispatcher).invoke() as ViewModelStoreOwner).viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
        // Kind 8 removes the listener and stops tracking only when that removal emptied the list:
        // with two listeners, removing one keeps tracking; removing the last stops it; removing
        // one that was absent returns false and never stops.
        8 -> {
            val tracker = (target as TrackerController).tracker
            val listener = source as TrackerListener
            // Holding tracker.lock makes the remove, the emptiness check and the stop one step for
            // any other code that locks on the same object.
            synchronized(tracker.lock) {
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) tracker.stopTracking()
            }
            Unit
        }
        9 -> {
            (target as MediaFile).processEntry(source as NavEntry)
            Unit
        }
        // Kind 10 passes the adapter to the host's onProgress function.
        10 -> {
            (target as ProgressHost).onProgress.invoke(source as ProgressAdapter)
            Unit
        }
        // Kind 11 takes a map from permission name to granted flag; nothing happens unless
        // canHandleResult returns true.
        11 -> {
            @Suppress("UNCHECKED_CAST")
            val result = source as Map<String, Boolean>
            val requestPermissionPermanentlyLambda = target as PermissionFragment
            if (requestPermissionPermanentlyLambda.canHandleResult()) {
                // Granted permissions are rebuilt from scratch each round, so the count compared
                // against requestedPermissions below reflects only this result plus the recheck.
                requestPermissionPermanentlyLambda.pb.grantedPermissions.clear()

                val listPermissionNotGranted = ArrayList<String>()
                val listPermissionRejectPermanently = ArrayList<String>()

                // Loop result
                result.forEach {
                    val permissionName = it.key
                    val isGranted = it.value
                    // A granted permission leaves both denied lists so it is never reported to a
                    // callback again.
                    if (isGranted) {
                        // Case Accept
                        requestPermissionPermanentlyLambda.pb.grantedPermissions.add(permissionName)
                        // Remove from waiting and rejected list
                        requestPermissionPermanentlyLambda.pb.deniedPermissions.remove(permissionName)
                        requestPermissionPermanentlyLambda.pb.permanentDeniedPermissions.remove(permissionName)
                    } else {
                        // A denial where a rationale can be shown counts as an ordinary denial;
                        // when the rationale check returns false, the permission is treated as
                        // permanently denied and moved out of the ordinary list.
                        if (requestPermissionPermanentlyLambda.shouldShowRequestPermissionRationale(permissionName)) {
                            // Case have checkbox & reject
                            listPermissionNotGranted.add(permissionName)
                            requestPermissionPermanentlyLambda.pb.deniedPermissions.add(permissionName)
                        } else {
                            // Case have checkbox & reject & checkbox and reject permanently
                            listPermissionRejectPermanently.add(permissionName)
                            requestPermissionPermanentlyLambda.pb.permanentDeniedPermissions.add(permissionName)

                            // Remove from waiting list
                            requestPermissionPermanentlyLambda.pb.deniedPermissions.remove(permissionName)
                        }
                    }
                }

                // Copies both denied lists so the recheck can modify deniedPermissions while
                // iterating over this snapshot.
                val listCurrentPermissionNeed = ArrayList<String>()
                listCurrentPermissionNeed.addAll(requestPermissionPermanentlyLambda.pb.deniedPermissions)
                listCurrentPermissionNeed.addAll(requestPermissionPermanentlyLambda.pb.permanentDeniedPermissions)

                // Again Check Granted
                listCurrentPermissionNeed.forEach {
                    // Asks the context for the real grant state, so a permission granted outside
                    // this result, for example from settings, is counted as granted.
                    if (requestPermissionPermanentlyLambda.requireContext().isGranted(it)) {
                        requestPermissionPermanentlyLambda.pb.deniedPermissions.remove(it)
                        requestPermissionPermanentlyLambda.pb.grantedPermissions.add(it)
                    }
                }

                // Compares counts, not contents: with three requested permissions the task
                // finishes only once three entries sit in grantedPermissions.
                if (requestPermissionPermanentlyLambda.pb.grantedPermissions.size == requestPermissionPermanentlyLambda.pb.requestedPermissions.size) {
                    // All permissions have been granted
                    requestPermissionPermanentlyLambda.task.finish()
                } else {
                    // The task finishes unless a callback has shown a dialog
                    var shouldFinishTask = true
                    // The explain-reason callback takes precedence and runs only when this result
                    // contains at least one ordinary denial; it receives a copy of the whole
                    // denied list, not just this round's entries.
                    if (requestPermissionPermanentlyLambda.pb.deniedCallback != null && listPermissionNotGranted.isNotEmpty()) {
                        // Case: Dialog Decline Show
                        requestPermissionPermanentlyLambda.pb.deniedCallback!!.onExplainReason(
                            requestPermissionPermanentlyLambda.task.explainScope as ExplainScope,
                            ArrayList(requestPermissionPermanentlyLambda.pb.deniedPermissions)
                        )

                        // Remember the permissions rejected permanently
                        requestPermissionPermanentlyLambda.pb.tempPermanentDeniedPermissions.addAll(listPermissionRejectPermanently)
                        // A callback that shows a dialog sets showDialogCalled, which keeps the
                        // task open; otherwise the task finishes below.
                        shouldFinishTask = !requestPermissionPermanentlyLambda.pb.showDialogCalled
                    } else if (requestPermissionPermanentlyLambda.pb.permanentDeniedCallback != null &&
                        (listPermissionRejectPermanently.isNotEmpty() || requestPermissionPermanentlyLambda.pb.tempPermanentDeniedPermissions.isNotEmpty())
                    ) {
                        // Case: Dialog Decline Permanently Show
                        requestPermissionPermanentlyLambda.pb.tempPermanentDeniedPermissions.clear()
                        // Reached only when no explain-reason call was made and there are
                        // permanent denials from this round or carried from an earlier one;
                        // clearing the carried list first means each carried entry triggers this
                        // callback once.
                        requestPermissionPermanentlyLambda.pb.permanentDeniedCallback!!.onForwardToSettings(
                            requestPermissionPermanentlyLambda.task.forwardScope as ForwardScope,
                            ArrayList(requestPermissionPermanentlyLambda.pb.permanentDeniedPermissions)
                        )
                        shouldFinishTask = !requestPermissionPermanentlyLambda.pb.showDialogCalled
                    }
                    // Finishes when neither callback ran or the callback that ran did not show a
                    // dialog.
                    if (shouldFinishTask) {
                        requestPermissionPermanentlyLambda.task.finish()
                    }
                    // Resetting the flag keeps a dialog shown in this round from holding the task
                    // open in a later round.
                    requestPermissionPermanentlyLambda.pb.showDialogCalled = false
                }
            }
            Unit
        }
        // Kind 12 stores the source's current value in the Ref, so a caller reading element
        // afterwards sees the value as of this invoke.
        12 -> {
            @Suppress("UNCHECKED_CAST")
            (target as Ref.ObjectRef<Any?>).element = (source as ValueSource).currentValue()
            Unit
        }
        // Kind 13 marks every entry currently in transitionsInProgress as complete, using the
        // fragment in source only for the log message.
        13 -> {
            @Suppress("UNCHECKED_CAST")
            for (s in ((target as MediaFile).transitionsInProgress.flow as ObservableValue<*>).value as Iterable<NavEntry>) {
                // Level 2 is Log.VERBOSE; the check uses the FragmentManager tag even though the
                // message is written under FragmentNavigator.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v(
                        "FragmentNavigator",
                        "Marking transition complete for entry $s due to fragment ${source as Fragment} viewmodel being cleared"
                    )
                }
                (target as MediaFile).markTransitionComplete(s)
            }
            Unit
        }
        // Kind 14 places MainViewModel in the store of the owner returned by CameraLazyProvider.
        14 -> {
            val cf = target as CameraFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as CameraLazyProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                cf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(cf),
                null
            )
        }
        // Kinds 15 and 16 split stores: MainViewModel goes to the owner the provider returns,
        // PrepareViewModel to the provider's own fragment.
        15 -> {
            val lcf = target as ListCategoryFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as CategoryDependencyProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                lcf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lcf),
                null
            )
        }
        16 -> {
            val lcf = target as ListCategoryFragment
            CommonUtils.createViewModel(
                PrepareViewModel::class,
                (source as CategoryDependencyProvider).fragment.viewModelStore,
                lcf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lcf),
                null
            )
        }
        // Kinds 17 and 18 follow the same split: MainViewModel in the invoked owner's store,
        // AlbumListViewModel in the provider fragment's store.
        17 -> {
            val f = target as ListDevicePhotoFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as DevicePhotoDependencyProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
        18 -> {
            val f = target as ListDevicePhotoFragment
            CommonUtils.createViewModel(
                AlbumListViewModel::class,
                (source as DevicePhotoDependencyProvider).fragment.viewModelStore,
                f.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(f),
                null
            )
        }
        // FragmentHolder is cast to a different fragment type in kinds 19, 24, 27 and 28, so each
        // holder must carry the fragment class its kind expects.
        19 -> {
            val lff = target as ListFavoriteModelFragment
            CommonUtils.createViewModel(
                FavouriteViewModel::class,
                ((source as FragmentHolder).fragment as ListFavoriteModelFragment).viewModelStore,
                lff.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lff),
                null
            )
        }
        // Kind 20 places MainViewModel in the owner returned by ListModelFragmentProvider.
        20 -> {
            val lmf = target as ListModelFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as ListModelFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                lmf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lmf),
                null
            )
        }
        // Kind 21 places OfflineModeViewModel in the store of the provider's fragment.
        21 -> {
            val lmof = target as ListModelOfflineFragment
            CommonUtils.createViewModel(
                OfflineModeViewModel::class,
                (source as ListModelOfflineFragmentProvider).fragment.viewModelStore,
                lmof.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lmof),
                null
            )
        }
        // Kind 22 places MainViewModel in the owner returned by ListModelActivityProvider.
        22 -> {
            val lmf = target as ListModelFragment2
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as ListModelActivityProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                lmf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(lmf),
                null
            )
        }
        // Kind 23 returns whatever the registry resolves for the given class.
        23 -> TypeRegistry.resolve(target as TypeRegistry, source as KClass<*>)
        24 -> {
            val erf = target as ExclusiveRequestFragment
            CommonUtils.createViewModel(
                OrderListViewModel::class,
                ((source as FragmentHolder).fragment as ExclusiveRequestFragment).viewModelStore,
                erf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(erf),
                null
            )
        }
        // Kinds 25 and 26 split stores: MainViewModel in the invoked provider owner,
        // RatedOrderViewModel in the provider's fragment.
        25 -> {
            val orf = target as OrderDetailFragment
            CommonUtils.createViewModel(
                MainViewModel::class,
                ((source as FragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore,
                orf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(orf),
                null
            )
        }
        26 -> {
            val orf = target as OrderDetailFragment
            CommonUtils.createViewModel(
                RatedOrderViewModel::class,
                (source as FragmentProvider).fragment.viewModelStore,
                orf.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(orf),
                null
            )
        }
        // Kind 27 places CloudViewModel in the ReportIssueFragment held by FragmentHolder.
        27 -> {
            val rif = target as ReportIssueFragment
            CommonUtils.createViewModel(
                CloudViewModel::class,
                ((source as FragmentHolder).fragment as ReportIssueFragment).viewModelStore,
                rif.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(rif),
                null
            )
        }
        // Kind 28 places FeedbackViewModel in the RequestFeatureFragment held by FragmentHolder.
        28 -> {
            val rff = target as RequestFeatureFragment
            CommonUtils.createViewModel(
                FeedbackViewModel::class,
                ((source as FragmentHolder).fragment as RequestFeatureFragment).viewModelStore,
                rff.getDefaultViewModelCreationExtras(),
                AppUtils.getKoinScope(rff),
                null
            )
        }
        else -> {
            // Any other kind creates the instance only while it is null; later invokes leave it
            // unchanged, and source is cast only when creation happens.
            val mn = target as HandlerInitializer
            if (mn.instance == null) {
                mn.instance = mn.create(source as MultiRoleHandler)
            }
            Unit
        }
    }
}
