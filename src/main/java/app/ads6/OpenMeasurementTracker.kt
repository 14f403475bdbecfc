/*
 * Runs one Open Measurement ad session at a time for a creative shown in an AdWebView.
 * startAndLoadSession resets the manager and releases any previous tracker. It then builds a
 * configuration and an HTML or native context through the session builder, registers the web view,
 * and wraps the session in a new OmSessionTracker. If the manager reports OM enabled, it starts
 * the session and sends the load event. The notify methods forward playback events through that
 * stored tracker's signal call, log and swallow exceptions, and only log when no tracker exists.
 * notifyVideoStarted clears the per-playback quartile flags, so it should come before progress
 * reports.
 */
package app.ads6

import com.iab.omid.library.chartboost.Omid
import com.iab.omid.library.chartboost.adsession.AdEvents
import com.iab.omid.library.chartboost.adsession.AdSession
import com.iab.omid.library.chartboost.adsession.AdSessionContext
import com.iab.omid.library.chartboost.adsession.VerificationScriptResource
import com.iab.omid.library.chartboost.adsession.media.MediaEvents
import com.iab.omid.library.chartboost.adsession.media.PlayerState
import com.iab.omid.library.chartboost.adsession.media.Position
import com.iab.omid.library.chartboost.adsession.media.VastProperties

class OpenMeasurementTracker(
    private val openMeasurementManager: OpenMeasurementManager,
    private val sessionBuilder: OpenMeasurementSessionBuilder
) {
    /**
     * Read by every notify method. It is null until a session is built, and it stays null if
     * building fails, so later notifications only log.
     */
    private var tracker: OmSessionTracker? = null
    private var listener: OmSessionListener? = null

    fun startAndLoadSession(
        creativeType: CreativeType,
        webView: AdWebView,
        skipOffset: Int?,
        verificationScriptResourcesList: List<VerificationScriptResource>
    ) {
        // Reset OpenMeasurementManager
        openMeasurementManager.reset()

        // The old tracker is released before the field is cleared, so its session is not left
        // running once a new one replaces it.
        tracker?.release()
        tracker = null

        val partner = OpenMeasurementManager.createPartner()
        val customReferenceData = openMeasurementManager.getCustomReferenceData()
        // Verification is off and the list is empty when the ad response, its omSdk block or the
        // field is missing.
        val isOmVerificationEnabled =
            openMeasurementManager.adResponse.get()?.omSdk?.verificationEnabled ?: false
        val verificationList = openMeasurementManager.adResponse.get()?.omSdk?.verificationList
            ?: emptyList<VerificationScript>()

        // Any exception from building the configuration, creating the session or its event objects
        // makes sessionHolder null, and tracker then stays null from the reset above.
        val sessionHolder = try {
            val config = sessionBuilder.buildConfiguration(creativeType)
            var context: AdSessionContext? = null
            // An IllegalArgumentException from either context builder is caught here, so
            // createAdSession is still called, with context left null.
            if (creativeType == CreativeType.HTML) {
                try {
                    context = sessionBuilder.buildHtmlContext(partner, webView)
                } catch (e: IllegalArgumentException) {
                    logger.i("buildHtmlContext error", e)
                }
            } else {
                try {
                    // Native creatives pass the caller's resources, the ad response's list and its
                    // verification flag to the builder, which decides how they combine.
                    val verificationScriptResources = sessionBuilder.buildVerificationResources(
                        verificationScriptResourcesList,
                        verificationList,
                        isOmVerificationEnabled
                    )
                    context = sessionBuilder.buildNativeContext(
                        partner,
                        customReferenceData,
                        verificationScriptResources
                    )
                } catch (e: IllegalArgumentException) {
                    logger.i("buildNativeContext error", e)
                }
            }
            val session = AdSession.createAdSession(config, context)
            session.registerAdView(webView)
            val adEvents = AdEvents.createAdEvents(session)
            // Only non-HTML creatives get MediaEvents; HTML sessions hold null there.
            val mediaEvents: MediaEvents? =
                if (creativeType == CreativeType.HTML) null else MediaEvents.createMediaEvents(
                    session
                )
            AdSessionHolder(session, adEvents, mediaEvents)
        } catch (error: Exception) {
            logger.e("OMSDK create session exception", error)
            null
        }

        sessionHolder?.let {
            // The manager's enabled state is captured when the tracker is built, and it gates both
            // the start and the load steps below.
            tracker = OmSessionTracker(it, openMeasurementManager.isEnabled())
        }
        this.tracker?.let { tracker ->
            val holder = tracker.sessionHolder
            val enabled = tracker.isEnabled
            // With OM disabled, the session is still created and has the view registered, but it
            // is neither started nor signalled loaded; each branch only logs.
            if (!enabled) {
                logger.e("OMSDK start session OM is disabled by the cb config!")
            } else {
                try {
                    // The session is started here before the load event is sent in the next block.
                    holder.session?.apply {
                        start()
                        logger.i("Omid session started successfully! Version: ${Omid.getVersion()}")
                    } ?: logger.i("Omid start session is null!")
                } catch (e: Exception) {
                    logger.e("Error", e)
                }
            }
            if (!enabled) {
                logger.e("OMSDK signal load OM is disabled by the cb config!")
            } else {
                try {
                    holder.adEvents?.apply {
                        // With skipOffset 5, the load carries skippable VAST properties: skip
                        // offset 5.0, autoplay true, STANDALONE position. A null, 0 or negative
                        // offset sends a plain loaded().
                        if (skipOffset != null && skipOffset > 0) {
                            val vastProperties = VastProperties.createVastPropertiesForSkippableMedia(
                                skipOffset.toFloat(),
                                true,
                                Position.STANDALONE
                            )
                            loaded(vastProperties)
                        } else {
                            loaded()
                        }
                        logger.i("Signal om ad event loaded!")
                    } ?: logger.i("Omid load event is null!")
                } catch (e: Exception) {
                    logger.e("Error", e)
                }
            }
            // The let block ends in Unit so its result is non-null, and the log after ?: fires
            // only when tracker is null; every notify method below follows this pattern.
            Unit
        } ?: logger.i("startAndLoadSession missing tracker")
    }

    fun notifyVolumeChanged(volume: Float) {
        tracker?.let { tracker ->
            try {
                // The volume is passed as given; no range check is done here.
                tracker.signal("signalMediaVolumeChange volume: $volume")?.volumeChange(volume)
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            // The tracker exists, so the missing-tracker log must not run
            Unit
        } ?: logger.i("onImpressionNotifyVolumeChanged missing om tracker")
    }

    fun notifyVideoResumed() {
        tracker?.let { tracker ->
            try {
                tracker.signal("signalMediaResume")?.resume()
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoResumed missing om tracker")
    }

    fun notifyVideoComplete() {
        tracker?.let { tracker ->
            try {
                tracker.signal("signalMediaComplete")?.complete()
                // completed is set even when signal returns null; it is skipped only when the call
                // throws.
                tracker.completed = true
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoComplete missing om tracker")
    }

    fun notifyVideoPaused() {
        tracker?.let { tracker ->
            try {
                tracker.signal("signalMediaPause")?.pause()
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoPaused missing om tracker")
    }

    fun notifyVideoBuffer(buffering: Boolean) {
        tracker?.let { tracker ->
            if (buffering) {
                try {
                    tracker.signal("signalMediaBufferStart")?.bufferStart()
                } catch (e: Exception) {
                    logger.e("Error", e)
                }
            } else {
                try {
                    tracker.signal("signalMediaBufferFinish")?.bufferFinish()
                } catch (e: Exception) {
                    logger.e("Error", e)
                }
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoBuffer missing om tracker")
    }

    fun notifyVideoProgress(quartile: VideoQuartile) {
        tracker?.let { tracker ->
            when (quartile) {
                VideoQuartile.FIRST -> {
                    try {
                        // Each quartile flag turns repeated reports of that quartile into no-ops
                        // until notifyVideoStarted clears it. The flag is set only after the call
                        // returns, so a throw leaves it false and the next report retries.
                        if (!tracker.firstQuartileSent) {
                            logger.i("Signal media first quartile")
                            tracker.signal("signalMediaFirstQuartile")?.firstQuartile()
                            tracker.firstQuartileSent = true
                        }
                    } catch (e: Exception) {
                        logger.e("Error", e)
                    }
                }

                VideoQuartile.MIDPOINT -> {
                    try {
                        if (!tracker.midpointSent) {
                            logger.i("Signal media midpoint")
                            tracker.signal("signalMediaMidpoint")?.midpoint()
                            tracker.midpointSent = true
                        }
                    } catch (e: Exception) {
                        logger.e("Error", e)
                    }
                }

                VideoQuartile.THIRD -> {
                    try {
                        if (!tracker.thirdQuartileSent) {
                            logger.i("Signal media third quartile")
                            tracker.signal("signalMediaThirdQuartile")?.thirdQuartile()
                            tracker.thirdQuartileSent = true
                        }
                    } catch (e: Exception) {
                        logger.e("Error", e)
                    }
                }

                else -> {}
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoProgress missing om tracker")
    }

    fun notifyVideoStarted(duration: Float, volume: Float) {
        tracker?.let { tracker ->
            tracker.firstQuartileSent = false
            tracker.midpointSent = false
            tracker.thirdQuartileSent = false
            try {
                tracker.signal("signalMediaStart duration: $duration and volume $volume")
                    ?.start(duration, volume)
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            Unit
        } ?: logger.i("onImpressionNotifyVideoStarted missing om tracker")
    }

    fun notifyStateChanged(state: PlayerState) {
        tracker?.let { tracker ->
            try {
                // The state's name is used only in the signal text; the PlayerState itself is what
                // gets forwarded.
                tracker.signal("signalMediaStateChange state: ${state.name}")?.playerStateChange(state)
            } catch (e: Exception) {
                logger.e("Error", e)
            }
            Unit
        } ?: logger.i("onImpressionNotifyStateChanged missing om tracker")
    }
}
