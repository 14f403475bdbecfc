package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.ump.UserMessagingPlatform

// The home drawer's actions.

/** Offers the app's store link to the apps that share text. */
fun Activity.shareApp() {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "${getString(R.string.app_name)}: https://play.google.com/store/apps/details?id=$packageName")
    startActivity(Intent.createChooser(intent, null))
}

/** Opens the app's store page. */
fun Activity.rateApp() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}

/** Starts an email about the app. */
fun Activity.sendFeedback() {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    startActivity(Intent.createChooser(intent, null))
}

/** Shows the consent choices form; [onDismiss] runs when it closes. */
fun HomeFragment.showCmpFormIfAvailable(onDismiss: () -> Unit) {
    val activity = activity ?: return
    UserMessagingPlatform.showPrivacyOptionsForm(activity) { onDismiss() }
}
