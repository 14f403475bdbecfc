/*
 * Tracks what the current audio output can play and hands each change to the playback's audio
 * sink. The constructor builds a handler on the creating thread's looper and, depending on SDK
 * level and manufacturer, a device callback, a receiver and a settings observer, all tied to this
 * instance. setRoutedDevice turns a newly routed device into fresh capabilities and passes them to
 * onNewAudioCapabilities. That method keeps the latest value in capabilities, checks that it runs
 * on the sink's playback looper, and pushes the value into the sink when it differs from the
 * sink's copy.
 */
package audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import media.AudioAttributes
import util.Util

/**
 * Tracks the audio capabilities of the routed output device (HDMI, the surround sound setting,
 * device callbacks) and hands each change to the playback's audio sink.
 */
class AudioCapabilitiesReceiver {

    @JvmField
    val context: Context

    @JvmField
    val listener: com.google.firebase.messaging.k_2

    @JvmField
    val surroundObserver: SurroundSoundObserver?

    @JvmField
    var capabilities: AudioCapabilities? = null

    @JvmField
    val handler: Handler

    @JvmField
    val deviceCallback: DeviceCallback?

    @JvmField
    val hdmiReceiver: Any?

    @JvmField
    var routedDevice: RoutedDevice? = null

    /**
     * Nothing sets this to true yet, so onNewAudioCapabilities does nothing until something does.
     */
    @JvmField
    var registered = false

    @JvmField
    val audioAttributes: AudioAttributes

    /**
     * capabilities starts as null here, so the first non-null capabilities passed to
     * onNewAudioCapabilities always count as a change.
     */
    constructor(
        context: Context,
        listener: com.google.firebase.messaging.k_2,
        audioAttributes: AudioAttributes,
        routedDevice: RoutedDevice?,
    ) {
        val applicationContext = context.applicationContext
        this.context = applicationContext
        this.listener = listener
        this.audioAttributes = audioAttributes
        this.routedDevice = routedDevice
        // Looper.myLooper() is null on a thread without a looper, so the handler falls back to the
        // main looper there.
        val looper = Looper.myLooper()
        val handlerLooper = looper ?: Looper.getMainLooper()
        val handler = Handler(handlerLooper, null)
        this.handler = handler
        val sdkInt = Util.SDK_INT
        // AudioDeviceCallback exists only from API 23 on, so on older SDKs deviceCallback stays
        // null.
        deviceCallback = if (sdkInt >= 23) DeviceCallback(this) else null
        hdmiReceiver = if (sdkInt >= 21) com.facebook.internal.d_2(this, 9) else null
        val manufacturer = Util.MANUFACTURER
        // Only these two manufacturers get the surround setting's Uri looked up; on every other
        // device surroundUri is null and surroundObserver stays null.
        val surroundUri: Uri? = if ("Amazon" != manufacturer && "Xiaomi" != manufacturer) {
            null
        } else {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        }
        surroundObserver = if (surroundUri != null) {
            SurroundSoundObserver(this, handler, applicationContext.contentResolver, surroundUri)
        } else {
            null
        }
    }

    fun setRoutedDevice(info: AudioDeviceInfo?) {
        val current = routedDevice
        // An unchanged device, including null followed by null, returns before any capabilities
        // are computed.
        if (Util.areEqual(info, current?.audioDeviceInfo)) {
            return
        }
        // A null info clears the routed device, so capabilities are then computed with no device.
        val newDevice = if (info != null) RoutedDevice(info) else null
        routedDevice = newDevice
        onNewAudioCapabilities(
            AudioCapabilities.getCapabilities(
                context,
                audioAttributes,
                newDevice,
            )
        )
    }

    fun onNewAudioCapabilities(newCapabilities: AudioCapabilities) {
        // Equal capabilities are dropped. capabilities is stored before the looper check, so a
        // throw below still leaves the new value recorded here.
        if (registered && newCapabilities != capabilities) {
            capabilities = newCapabilities
            val audioSink = listener.b as AudioSink
            val looper = Looper.myLooper()
            val playbackLooper = audioSink.playbackLooper
            // The sink must be updated on its playback thread; otherwise this throws and names
            // both threads, using "null" for a missing looper.
            if (playbackLooper != looper) {
                val playbackName = if (playbackLooper == null) "null" else playbackLooper.thread.name
                val currentName = if (looper == null) "null" else looper.thread.name
                throw IllegalStateException(
                    "Current looper ($currentName) is not the playback looper ($playbackName)"
                )
            }
            // The sink's copy is replaced only when it differs, so repeats stop here.
            if (newCapabilities != audioSink.audioCapabilities) {
                audioSink.audioCapabilities = newCapabilities
                val sinkListener = audioSink.listener
                if (sinkListener != null) {
                    val renderer = sinkListener.renderer as AudioRenderer
                    // The renderer's listener is read under the renderer's lock, and its
                    // parameters under the listener's own lock.
                    val capabilitiesListener = synchronized(renderer.lock) {
                        renderer.capabilitiesListener
                    }
                    if (capabilitiesListener != null) {
                        synchronized(capabilitiesListener.lock) {
                            // checkNotNull throws IllegalStateException when the listener has no
                            // parameters yet.
                            checkNotNull(capabilitiesListener.parameters)
                        }
                    }
                }
            }
        }
    }
}
