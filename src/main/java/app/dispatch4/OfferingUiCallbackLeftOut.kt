/*
 * Two extension functions on OfferingUiCallback choose a branch by case number, cast the
 * callback's owner and input to the types that branch expects, and then either return a call's
 * result or act on views and builders and return Unit. Case 19 fills the two-pack paywall's titles
 * and descriptions from the first offering in a list. Cases 21 to 23 feed serialization descriptor
 * builders, and the second function applies a language pick in a LanguageFragment. A cast that
 * does not match the branch's types throws ClassCastException, and null comes back only when no
 * branch returns.
 */
package app.dispatch4

// Cases moved unchanged out of OfferingUiCallback.kt; this file stays out of the build. Nothing in
// the app constructs OfferingUiCallback with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import app.ui.binding.FragmentIapOnePackBinding
import app.ui.binding.FragmentIapUpdateBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack.IapUpdateFragment
import com.inmobi.media.Bh_2
import com.inmobi.media.Df_2
import com.inmobi.media.I2_2
import com.inmobi.media.La_2
import com.inmobi.media.Ne_2
import com.inmobi.media.Q5_2
import com.inmobi.media.V5
import com.inmobi.media.a2_2
import com.inmobi.media.a6_2
import com.inmobi.media.ce_2
import com.inmobi.media.ci
import com.inmobi.media.ff_2
import com.inmobi.media.fk
import com.inmobi.media.hb
import com.inmobi.media.ib_2
import com.inmobi.media.ja_2
import com.inmobi.media.m4_2
import com.inmobi.media.r5_2
import com.inmobi.media.r7_2
import com.inmobi.media.te_2
import com.inmobi.media.va_2
import com.inmobi.media.xc_2
import serialization.base.AnnotatedSerializer
import serialization.descriptor.SerialDescriptorBuilder
import serialization.tuples.TriplePartsSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.language.LanguageFragment

import com.ironsource.bh_2
import app.ui.HashUtils
import hg.G0_2

private fun OfferingUiCallback.leftOutCases(): Any? {
    when (0) {
            // Cases 0 to 15 hand the cast owner and input to an imported type's static a() and
            // return its result unchanged; the branch bodies do nothing else.
            0 -> return Bh_2.a(owner as Set<*>, input as m4_2)
            1 -> return La_2.a(owner as La_2, input as I2_2)
            2 -> return Q5_2.a(owner as Q5_2, input as JSONObject)
            3 -> return V5.a(owner as V5, input as JSONObject)
            4 -> return com.inmobi.media.Z_2.a(owner as com.inmobi.media.Z_2, input as com.inmobi.media.W_2)
            5 -> return a2_2.a(owner as a2_2, input as a6_2)
            6 -> {
                // Cases 6 and 7 cast the boxed input to Short and Boolean first, so a boxed value
                // of any other type throws ClassCastException before a() is called.
                val shortValue = input as Short
                return ce_2.a(owner as te_2, shortValue)
            }
            7 -> {
                val booleanValue = input as Boolean
                return ci.a(owner as ci, booleanValue)
            }
            8 -> return ff_2.a(owner as ff_2, input as Throwable)
            9 -> return fk.a(owner as fk, input as I2_2)
            10 -> return hb.a(owner as ib_2, input as com.inmobi.media.W_2)
            11 -> return ja_2.a(owner as ja_2, input as a6_2)
            12 -> return r5_2.a(owner as r5_2, input as Throwable)
            13 -> return r7_2.a(owner as Df_2, input as ci)
            14 -> return va_2.a(owner as va_2, input as Ne_2)
            15 -> return xc_2.a(owner as IntArray, input as I2_2)
            19 -> {
                val list = input as List<QOffering>
                // first() throws NoSuchElementException on an empty list, so this case needs at
                // least one offering before any view is touched.
                val offering = list.first()
                val fragment = owner as IapUpdateFragment
                // The first pack comes from the view model's firstPack holder; if the holder's
                // value is not an IapPack, the cast throws and no text is written.
                val value = (fragment.viewModel.firstPack.a as G0_2<*>).value as IapPack
                val qonversion = QonversionHelper.qonversion
                // Both prices come from the same product looked up by the pack's id, and only the
                // per-unit figure uses the pack's divisor.
                val prettyPrice = QonversionHelper.formatPrettyPrice(offering.productForID(value.productIdSafe))
                val perUnitPrice = QonversionHelper.formatPricePerUnit(offering.productForID(value.productIdSafe), value.divisorSafe)
                val binding = fragment.binding
                (binding as FragmentIapUpdateBinding).tvTitlePack1.setText(value.titleSafe)
                val binding1 = fragment.binding
                (binding1 as FragmentIapUpdateBinding).tvDes1Pack1.setText(value.getDes1Safe(perUnitPrice))
                val binding2 = fragment.binding
                (binding2 as FragmentIapUpdateBinding).tvDes2Pack1.setText(value.getDes2Safe(prettyPrice))
                // list.first() is called again, so the second pack is looked up in the same
                // offering as the first.
                val secondOffering = list.first()
                // The second pack reads secondPack the same way; its product is looked up once and
                // reused for both prices.
                val secondValue = (fragment.viewModel.secondPack.a as G0_2<*>).value as IapPack
                val product = secondOffering.productForID(secondValue.productIdSafe)
                val secondPrettyPrice = QonversionHelper.formatPrettyPrice(product)
                val secondPerUnitPrice = QonversionHelper.formatPricePerUnit(product, secondValue.divisorSafe)
                val binding3 = fragment.binding
                (binding3 as FragmentIapUpdateBinding).tvTitlePack2.setText(secondValue.titleSafe)
                val binding4 = fragment.binding
                (binding4 as FragmentIapUpdateBinding).tvDes1Pack2.setText(secondValue.getDes1Safe(secondPerUnitPrice))
                val binding5 = fragment.binding
                (binding5 as FragmentIapUpdateBinding).tvDes2Pack2.setText(secondValue.getDes2Safe(secondPrettyPrice))
                return Unit
            }
            21 -> {
                val builder = input as SerialDescriptorBuilder
                // The owner must be an AnnotatedSerializer and the input a
                // SerialDescriptorBuilder; the builder's annotations are replaced, not appended
                // to.
                val annotations = (owner as AnnotatedSerializer).annotations
                // The descriptor being built takes the serializer's annotations.
                builder.annotations = annotations
                return Unit
            }
            22 -> {
                val intValue = input as Int
                // This builds the e() text for the index, then ": ", then h() of g() for the same
                // index.
                return "${(owner as SerialDescriptor).e(intValue)}: ${(owner as SerialDescriptor).g(intValue).h()}"
            }
            23 -> {
                val builder = input as SerialDescriptorBuilder
                val triple = owner as TriplePartsSerializer
                // The elements are added in the order first, second, third, so their indices are
                // 0, 1 and 2.
                SerialDescriptorBuilder.addElement(builder, "first", triple.firstSerializer.descriptor)
                SerialDescriptorBuilder.addElement(builder, "second", triple.secondSerializer.descriptor)
                SerialDescriptorBuilder.addElement(builder, "third", triple.thirdSerializer.descriptor)
                return Unit
            }
    }
    // This null is returned for a case number that has no branch here.
    return null
}

private fun OfferingUiCallback.leftOutCases2(): Any? {
    when (0) {
            else -> {
                // The input must be a LanguageItem and the owner a LanguageFragment, or a cast
                // throws before any state changes.
                val item = input as LanguageItem
                val fragment = owner as LanguageFragment
                val id = item.id
                val selected = fragment.selectedItem
                // Picking the language that is already selected does nothing. With no prior
                // selection, the null-safe compare treats any non-null id as a new choice.
                if (id != selected?.id) {
                    // When the fragment has no callback, only the stored selection and the adapter
                    // are updated.
                    val callback = fragment.callback
                    if (callback != null) {
                        // The callback gets null before the selection and the adapter change.
                        callback.a(null)
                    }
                    // Storing the item makes a repeated tap on it fail the id check above, so the
                    // callback is not notified again for the same language.
                    fragment.selectedItem = item
                    // The adapter gets the same id as the stored item, so the adapter's selected
                    // id and selectedItem match after this case.
                    fragment.adapter.setSelectedId(item.id)
                }
                return Unit
            }
    }
    return null
}
