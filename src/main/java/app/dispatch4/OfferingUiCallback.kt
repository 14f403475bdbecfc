/*
 * Fills price text on in-app purchase screens once a list of Qonversion offerings arrives. The
 * case index picks one of four fragments, reads its current IapPack, looks up the pack's product
 * in the first offering and writes descriptions into the fragment's binding. QonversionHelper
 * formats the per-unit and pretty prices, and the pack turns them into display strings through
 * getDes1Safe, getTitleLimitedOffer and getDes3Safe. Spans then color or strike through the price
 * inside that text. Cases 17, 18 and 20 write spanned text only while the fragment still has a
 * context.
 */
package app.dispatch4

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan

import databinding.IapLimitedOfferBinding as FragmentIapLimitedOfferBinding
import databinding.TrackerEntry as FragmentIapOnePackNoAdBinding
import databinding.IapOnePackNoInternetBinding as FragmentIapOnePackNoInternetBinding

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoAdFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.limitedoffer.IapLimitedOfferFragment
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.products.QProductPrice

import app.pool.ViewUtils
import app.util3.QonversionHelper
import androidx.core.content.ContextCompat as ColorResources

import java.text.DecimalFormat
import java.util.Locale


/**
 * Each branch casts target and input to the types it expects, so a mismatch with caseIndex throws
 * ClassCastException. Any other index returns null.
 */
class OfferingUiCallback(val target: Any?, val caseIndex: Int) : Function1<Any?, Any?> {

    // The case index chosen at construction selects which callback runs.
    override fun invoke(input: Any?): Any? {
        // Only case 20 assigns price; the other cases never read it.
        var price: QProductPrice? = null
        val owner = target
        when (caseIndex) {
            16 -> {
                // An empty offerings list makes first() throw NoSuchElementException, and nothing
                // in this case catches it.
                val list = input as List<QOffering>
                val offering = list.first()
                val fragment = owner as IapOnePackFragment
                val value = fragment.iapViewModel.packState.value
                val qonversion = QonversionHelper.qonversion
                QonversionHelper.formatPrettyPrice(offering.productForID(value.productIdSafe))
                // The description is the pack's first description filled with the per-unit price,
                // then a space and des_2.
                val description = value.getDes1Safe(QonversionHelper.formatPricePerUnit(offering.productForID(value.productIdSafe), value.divisorSafe)) + " " + value.des_2
                fragment.binding.tvDescription.setText(description)
                return Unit
            }
            17 -> {
                val list = input as List<QOffering>
                // first() runs outside the try below, so an empty list still throws out of invoke;
                // failures inside the try are only printed.
                val offering = list.first()
                val fragment = owner as IapOnePackNoAdFragment
                try {
                    val value = fragment.iapViewModel.packState.value as IapPack
                    val qonversion = QonversionHelper.qonversion
                    val perUnitPrice = QonversionHelper.formatPricePerUnit(offering.productForID(value.productIdSafe), value.divisorSafe)
                    val description = value.getDes1Safe(perUnitPrice) + " " + value.des_2
                    val spannable = SpannableString(description)
                    // When the per-unit price is not in the description, indexOf returns -1 and
                    // setSpan throws; the catch prints it and tvDescription keeps its old text.
                    val start = description.indexOf(perUnitPrice)
                    val end = perUnitPrice.length + start
                    val context = fragment.context
                    // getContext is null while the fragment is not attached, so no color can be
                    // resolved and the text is not updated.
                    if (context != null) {
                        spannable.setSpan(ForegroundColorSpan(ColorResources.getColor(context, 2131100679)), start, end, 33)
                        val binding = fragment.binding
                        (binding as FragmentIapOnePackNoAdBinding).tvDescription.setText(spannable)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            // Follows the same steps as case 17, but the pack comes from viewModel and the text
            // goes into the no-internet binding.
            18 -> {
                val list = input as List<QOffering>
                val offering = list.first()
                val fragment = owner as IapOnePackNoInternetFragment
                try {
                    val value = fragment.viewModel.packState.value as IapPack
                    val qonversion = QonversionHelper.qonversion
                    val perUnitPrice = QonversionHelper.formatPricePerUnit(offering.productForID(value.productIdSafe), value.divisorSafe)
                    val description = value.getDes1Safe(perUnitPrice) + " " + value.des_2
                    val spannable = SpannableString(description)
                    val start = description.indexOf(perUnitPrice)
                    val end = perUnitPrice.length + start
                    val context = fragment.context
                    if (context != null) {
                        spannable.setSpan(ForegroundColorSpan(ColorResources.getColor(context, 2131100679)), start, end, 33)
                        val binding = fragment.binding
                        (binding as FragmentIapOnePackNoInternetBinding).tvDescription.setText(spannable)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            20 -> {
                val list = input as List<QOffering>
                val offering = list.first()
                val fragment = owner as IapLimitedOfferFragment
                // The cast throws if packFlow holds null or another type, and this case has no
                // try.
                val value = fragment.offerViewModel.packFlow.value as IapPack
                val qonversion = QonversionHelper.qonversion
                val prettyPrice = QonversionHelper.formatPrettyPrice(offering.productForID(value.productIdSafe))
                val perUnitPrice = QonversionHelper.formatPricePerUnit(offering.productForID(value.productIdSafe), value.divisorSafe)
                val product = offering.productForID(value.productIdSafe)
                val multiplier = value.multiplier
                // A null multiplier leaves the amount unscaled (factor 1.0). A null anywhere along
                // the price chain gives an amount of 0.0.
                val factor = multiplier?.toFloat() ?: 1.0f
                price = product?.storeDetails?.defaultSubscriptionOfferDetails?.basePlan?.price
                // Micros are reduced to whole units before the multiplier is applied.
                val amount = ((price?.priceAmountMicros ?: 0L) / 1000000).toDouble() * factor
                val formatted: String
                // Example: 4,990,000 micros with multiplier 2 gives 4 * 2.0 = 8.0, shown as
                // "8.00". 1,500,000,000 micros gives 1500.0, shown with grouping as "1,500" in an
                // English default locale.
                if (amount >= 1000.0) {
                    formatted = DecimalFormat("#,###,###").format(amount)
                } else {
                    // Locale.US keeps the decimal separator a dot whatever the device locale is.
                    formatted = String.format(Locale.US, "%.2f", amount)
                }
                var fullPrice = formatted
                // For VND the last three characters are replaced with "000"; for example, "12,345"
                // becomes "12,000".
                if (price != null && price.priceCurrencyCode == "VND") {
                    val trimmed = fullPrice.substring(0, fullPrice.length - 3)
                    fullPrice = trimmed + "000"
                }
                val builder = StringBuilder()
                // The original price is the currency symbol, or "$" when there is no price,
                // followed by fullPrice, as in "$8.00".
                val currencySymbol = price?.currencySymbol ?: "$"
                val originalPrice = builder.append(currencySymbol).append(fullPrice).toString()
                val titleLimitedOffer = value.getTitleLimitedOffer(perUnitPrice)
                val des_1 = value.des_1
                // When des_1 has text, priceText shows it directly; a null or empty des_1 hides
                // the view instead.
                if (des_1 != null && des_1.length != 0) {
                    val binding = fragment.binding
                    (binding as FragmentIapLimitedOfferBinding).priceText.setText(value.des_1)
                } else {
                    val binding = fragment.binding
                    val tvPrice2 = (binding as FragmentIapLimitedOfferBinding).priceText
                    ViewUtils.gone(tvPrice2)
                }
                // The third description receives the original price and the pretty price joined by
                // a space, and the strikethrough below looks for originalPrice inside the result.
                val des3Safe = value.getDes3Safe(originalPrice + " " + prettyPrice)
                val titleText = SpannableString(titleLimitedOffer)
                val titleStart = titleLimitedOffer.indexOf(perUnitPrice)
                // The colored span runs from the per-unit price to the end of the title, not just
                // over the price. If the price is absent or there is no context, headerText keeps its
                // old text.
                if (titleStart >= 0) {
                    val length = titleLimitedOffer.length
                    val context = fragment.context
                    if (context != null) {
                        titleText.setSpan(ForegroundColorSpan(ColorResources.getColor(context, 2131099913)), titleStart, length, 33)
                        val binding = fragment.binding
                        (binding as FragmentIapLimitedOfferBinding).headerText.setText(titleText)
                    }
                }
                val des3Text = SpannableString(des3Safe)
                // A missing originalPrice gives strikeStart -1, and the check below then skips
                // both spans.
                val strikeStart = des3Safe.indexOf(originalPrice)
                val strikeEnd = originalPrice.length + strikeStart
                // The color and the strikethrough cover exactly originalPrice. If it is absent or
                // there is no context, subtitleText is left unchanged.
                if (strikeStart >= 0) {
                    val context = fragment.context
                    if (context != null) {
                        des3Text.setSpan(ForegroundColorSpan(ColorResources.getColor(context, 2131100712)), strikeStart, strikeEnd, 33)
                        des3Text.setSpan(StrikethroughSpan(), strikeStart, strikeEnd, 33)
                        val binding = fragment.binding
                        (binding as FragmentIapLimitedOfferBinding).subtitleText.setText(des3Text)
                    }
                }
                return Unit
            }
        }
        return null
    }
}
