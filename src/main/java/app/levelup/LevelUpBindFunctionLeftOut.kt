package app.levelup

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.controllers.PublisherCallbacks
import com.inmobi.media.Fl
import org.xmlpull.v1.XmlPullParser

/*
 * Left out of the build: the two kinds of LevelUpBindFunction that are InMobi SDK internals
 * (its banner's publisher callback and its XML reader), which no part of the app creates.
 */
private class LevelUpBindFunctionLeftOut {
    private val kind: Int
    private val levelInfo: Any
    private val target: Any
    private val withBadge: Boolean

    constructor(target: InMobiBanner, levelInfo: PublisherCallbacks, withBadge: Boolean) {
        this.kind = 1
        this.levelInfo = levelInfo
        this.target = target
        this.withBadge = withBadge
    }

    constructor(target: XmlPullParser, withBadge: Boolean, levelInfo: Fl) {
        this.kind = 2
        this.target = target
        this.withBadge = withBadge
        this.levelInfo = levelInfo
    }

    fun invoke(): Any? = when (kind) {
            1 -> InMobiBanner.a(this.target as InMobiBanner, this.levelInfo as PublisherCallbacks, this.withBadge)
            else -> Fl.a(this.target as XmlPullParser, this.withBadge, this.levelInfo as Fl)
    }
}
