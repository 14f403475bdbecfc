/*
 * Runs one single-argument callback picked by a fixed type code, casting target and the argument
 * as each branch needs. Code 0 reacts to an onboarding page change, 1 sets navigation options, 2
 * appends one URL-encoded byte to a StringBuilder, and any other code forwards to Hc_2.a. The
 * secondary constructor fixes the code at 3, so it always takes that last branch.
 */
package onboarding2

import app.di2.AppSetupLambda
import app.onboarding.OnboardingPageFragment
import app.ui2.PopUpToLambda
import app.values.ModelListViewModel
import app.values.PopUpOptions
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hc_2
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import Ze.UrlEncoder

class OnboardingCallback(
   val type: Int, val target: Any?, val param: Boolean,
  ) : (Any?) -> Any? {
   constructor(param: Boolean, inMobi: Hc_2): this(3, inMobi, param)
  override fun invoke(p1: Any?) : Any?  =  when (type) {
     0->{
        val position = p1 as Int
        target as CommonOnboardingV3Fragment

        // The position indexes pages directly, so it must lie in 0 until pages.size.
        target.viewModel.stateFlow.value = position
        val item = target.pages[position] as OnboardingItem

        Xg.d_2.b().f(OnOnboardingItemChange(item.type))

        // Pages are found by the tag "f" plus position; if none is found, or it is not an
        // OnboardingPageFragment, its label is left unchanged.
        val currentFragment = target.childFragmentManager.findFragmentByTag("f$position")
        val lastPosition = target.pages.size - 1

        if (currentFragment is OnboardingPageFragment) {
          // With 4 pages, only position 3 gets the first string resource and all others get the
          // second.
          if (position == lastPosition) {
            currentFragment.binding.textView.text = currentFragment.getString(2132018125)
          } else {
            currentFragment.binding.textView.text = currentFragment.getString(2132018123)
          }

        }
        // Swiping is disabled on the last page only when param is set; nothing here turns it back
        // on.
        if (param  && position == lastPosition) {
          target.binding.viewPager.isUserInputEnabled = false
        }

         Unit
  }
    1->{
        // Navigation options: animations, then an optional pop-up-to destination
        (p1 as ModelListViewModel).apply {
            anim(AppSetupLambda(15))
            val destinationId = target as Int?
            if (destinationId != null) {
                val popUpToBuilder = PopUpToLambda(param, 0)
                popUpToId = destinationId
                // Seeds inclusive as false, then copies inclusive and saveState from the options
                // the builder fills in.
                inclusive = false
                val popUpOptions = PopUpOptions()
                popUpToBuilder.invoke(popUpOptions)
                inclusive = popUpOptions.inclusive
                saveState = popUpOptions.saveState
            }
        }
        Unit
    }
    2->{
        // Appends one byte, percent-encoded unless it is a safe character
        p1 as Byte
        if (UrlEncoder.safeChars.contains(p1) || UrlEncoder.extraSafeChars.contains(p1)) {
            target as StringBuilder
            target.append(p1.toInt().toChar())
        } else if (param && p1 == ' '.code.toByte()) {
            target as StringBuilder
            target.append('+')
        } else {
            target as StringBuilder
            target.append(UrlEncoder.encodeByte(p1))
        }
        Unit
    }


    else ->{
       Hc_2.a(param, target as Hc_2, p1 as InMobiNative)
    }
  }

}
