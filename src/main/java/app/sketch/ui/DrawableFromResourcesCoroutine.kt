/*
 * Suspending pass-through that returns BackgroundRemover.removeBackground's result for the given
 * resources and drawable.
 */
package app.sketch.ui

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.ui2.BackgroundRemover

suspend fun drawableFromResources(resources: Resources, drawable: Drawable): Drawable =
    BackgroundRemover.removeBackground(resources, drawable)
