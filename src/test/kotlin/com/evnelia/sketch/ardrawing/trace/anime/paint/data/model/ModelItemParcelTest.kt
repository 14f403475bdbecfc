/*
 * Puts a ModelItem with every field set into a Bundle and flattens the Bundle into a Parcel. It
 * then rewinds, reads the Bundle back and expects an equal model.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A model handed between screens in a Bundle keeps every field (@Parcelize on Android's Parcel). */
@RunWith(RobolectricTestRunner::class)
class ModelItemParcelTest {
    @Test
    fun modelSurvivesBundleParcelRoundTrip() {
        val model = ModelItem(url = "https://host/cat/1.png", isLocked = true, clickTime = 42L,
            isFavourite = true, isNew = true, localImgPath = "/data/1.png")
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("model", model) }.writeToParcel(parcel, 0)
        // After writing, the position sits at the end of the data; reading from there would find
        // nothing.
        parcel.setDataPosition(0)
        // The recreated Bundle needs ModelItem's class loader to unparcel the model on
        // getParcelable.
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = ModelItem::class.java.classLoader }
        @Suppress("DEPRECATION")
        assertEquals(model, back.getParcelable<ModelItem>("model"))
        parcel.recycle()
    }
}
