/*
 * Answers calls from a web view's JavaScript by command name. handleNativeCommand looks the name
 * up in JsCommand. Query commands read the adSession's view container and return a JSON string
 * directly, while action commands post a task to uiPost and return a fixed success text. Query
 * commands return an empty string when adSession or its adView is missing, and unknown names get
 * an error text. So adSession must be set before any query can answer with data.
 */
package app.ads6

import app.json.JsonField
import org.json.JSONException
import org.json.JSONObject

class WebViewBridge(private val uiPost: AdPreferencesStore, private val urlParser: UrlParser) {
    var webView: AdWebView? = null
    var density: Float = 0f
    /**
     * While this is null, queries return "" and onJsWarning writes only its debug logs, never the
     * error-level one.
     */
    var adSession: WebViewAdController? = null

    companion object Companion {
        /**
         * Reads "message", logs it behind prefix and returns it. A null json yields an empty
         * message, but a json without the key throws JSONException from getString.
         */
        @Throws(JSONException::class)
        fun logMessage(
            json: JSONObject?,
            prefix: String,
        ): String {
            val message = json?.getString("message") ?: ""
            Logger2.debug("$prefix$message", null)
            return message
        }
    }

    /**
     * Logs the warning text from json. The error-level line is written only when an adSession
     * exists, and the method itself only logs.
     */
    fun onJsWarning(json: JSONObject?) {
        Logger2.debug("Javascript warning occurred", null)
        try {
            val message =
                if (json !=
                    null
                ) {
                    json.getString("message")
                } else {
                    // A null json falls back to the default text.
                    null
                } ?: "Missing message argument"
            Logger2.debug("JS->Native Warning message: $message", null)
            if (adSession != null) {
                Logger2.error("WebView warning occurred closing the webview $message", null)
            }
        } catch (e: Exception) {
            // Reached when json has no "message" key, because getString throws instead of
            // returning null.
            if (adSession != null) {
                Logger2.error("WebView warning occurred closing the webview Warning message is empty", null)
            }
        }
    }

    fun handleNativeCommand(
        params: JSONObject?,
        functionName: String,
    ): String {
        val event =
            JsCommand.byName[functionName] ?: run {
                Logger2.warn("Native event unknown: $functionName", null)
                return "Function name not recognized."
            }
        Logger2.debug("TEMPLATE EVENT: ${event.cmdName}", null)
        return when (event) {
            JsCommand.GET_PARAMETERS -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                // No session or no adView gives an empty string, not an empty JSON object.
                val preLoadData = adSession?.adView ?: return ""
                val preLoadData2 = preLoadData.container
                val adConfiguration = preLoadData2.adUnit
                // Each asset is exposed as "directory/fileName"
                val keyValues =
                    adConfiguration.assets
                        .map { (key, value) ->
                            key to "${value.directory}/${value.fileName}"
                        }
                // In Map + the right-hand pairs win, so an asset key that is also a parameter
                // replaces it. For example, parameters {a=x} plus asset a with directory d and
                // file f yields a="d/f".
                val mergedKeyValues = adConfiguration.parameters + keyValues
                CommonUtils.buildJsonObject().apply {
                    mergedKeyValues.forEach { (key, value) ->
                        try {
                            put(key, value)
                        } catch (ex: JSONException) {
                            // A key that fails is logged and skipped, so the other pairs still go
                            // into the JSON.
                            Logger2.error("put ($key)$ex", null)
                        }
                    }
                }.toString()
            }
            JsCommand.GET_SCREEN_SIZE -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                // Reports screenWidth/screenHeight, while GET_MAX_SIZE below reports
                // maxWidth/maxHeight in the same shape.
                val placementConfig = (adSession?.adView ?: return "").container.properties
                CommonUtils.buildJsonObject(
                    JsonField("width", placementConfig.screenWidth),
                    JsonField("height", placementConfig.screenHeight),
                ).toString()
            }
            JsCommand.GET_MAX_SIZE -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                val placementConfig = (adSession?.adView ?: return "").container.properties
                CommonUtils.buildJsonObject(
                    JsonField("width", placementConfig.maxWidth),
                    JsonField("height", placementConfig.maxHeight),
                ).toString()
            }
            JsCommand.GET_CURRENT_POSITION -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                val placementConfig = (adSession?.adView ?: return "").container.properties
                // Called before the four current values are read so they are refreshed first.
                placementConfig.updatePositions()
                WebViewProperties.positionJson(
                    placementConfig.currentX,
                    placementConfig.currentY,
                    placementConfig.currentWidth,
                    placementConfig.currentHeight,
                )
            }
            JsCommand.GET_DEFAULT_POSITION -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                val placementConfig = (adSession?.adView ?: return "").container.properties
                // Refreshed the same way before the default values are read.
                placementConfig.updatePositions()
                WebViewProperties.positionJson(
                    placementConfig.defaultX,
                    placementConfig.defaultY,
                    placementConfig.defaultWidth,
                    placementConfig.defaultHeight,
                )
            }
            JsCommand.GET_ORIENTATION_PROPERTIES -> {
                Logger2.debug("JavaScript to native ${event.cmdName} callback triggered.", null)
                val placementConfig = (adSession?.adView ?: return "").container.properties
                CommonUtils.buildJsonObject(
                    JsonField("allowOrientationChange", placementConfig.allowOrientationChange),
                    JsonField(
                        "forceOrientation",
                        when (placementConfig.forceOrientation) {
                            -1 -> "none"
                            0 -> "landscape"
                            1 -> "portrait"
                            else -> "error"
                        },
                    ),
                ).toString()
            }
            JsCommand.CLICK -> {
                // Action commands return the success text as soon as the task is posted, without
                // waiting on its result. Commands that need the JS arguments use BridgeParamsTask
                // carrying params, and the rest use BridgeTask.
                uiPost.post(BridgeParamsTask(this, params, 8))
                "Native function successfully called."
            }
            JsCommand.CLOSE -> {
                uiPost.post(BridgeTask(this, 11))
                "Native function successfully called."
            }
            JsCommand.VIDEO_COMPLETED -> {
                uiPost.post(BridgeTask(this, 12))
                "Native function successfully called."
            }
            JsCommand.VIDEO_PAUSED -> {
                uiPost.post(BridgeTask(this, 13))
                "Native function successfully called."
            }
            JsCommand.VIDEO_PLAYING -> {
                uiPost.post(BridgeTask(this, 14))
                "Native function successfully called."
            }
            JsCommand.VIDEO_REPLAY -> {
                uiPost.post(BridgeTask(this, 15))
                "Native function successfully called."
            }
            JsCommand.SHOW -> {
                // SHOW posts a shared task from SupplierFactory instead of one built on this
                // bridge.
                uiPost.post(SupplierFactory.nativeShowTask)
                "Native function successfully called."
            }
            JsCommand.ERROR -> {
                // The numbers overlap between the two task classes. For example, 0 is ERROR here
                // but REWARD for BridgeTask, so a code means something only together with its
                // class.
                uiPost.post(BridgeParamsTask(this, params, 0))
                "Native function successfully called."
            }
            JsCommand.WARNING -> {
                uiPost.post(BridgeParamsTask(this, params, 1))
                "Native function successfully called."
            }
            JsCommand.REWARD -> {
                // BridgeTask codes run 0 to 15 across the commands, each used once.
                uiPost.post(BridgeTask(this, 0))
                "Native function successfully called."
            }
            JsCommand.CURRENT_VIDEO_DURATION -> {
                // params may be null here, and the task receives it unchecked.
                uiPost.post(BridgeParamsTask(this, params, 2))
                "Native function successfully called."
            }
            JsCommand.TOTAL_VIDEO_DURATION -> {
                uiPost.post(BridgeParamsTask(this, params, 3))
                "Native function successfully called."
            }
            JsCommand.TRACKING -> {
                uiPost.post(BridgeParamsTask(this, params, 4))
                "Native function successfully called."
            }
            JsCommand.OPEN_URL -> {
                uiPost.post(BridgeParamsTask(this, params, 5))
                "Native function successfully called."
            }
            JsCommand.SET_ORIENTATION_PROPERTIES -> {
                uiPost.post(BridgeParamsTask(this, params, 6))
                "Native function successfully called."
            }
            JsCommand.USE_CUSTOM_CLOSE -> {
                uiPost.post(BridgeParamsTask(this, params, 7))
                "Native function successfully called."
            }
            JsCommand.ON_FOREGROUND -> {
                uiPost.post(BridgeTask(this, 1))
                "Native function successfully called."
            }
            JsCommand.ON_BACKGROUND -> {
                uiPost.post(BridgeTask(this, 2))
                "Native function successfully called."
            }
            JsCommand.PLAY_VIDEO -> {
                uiPost.post(BridgeTask(this, 3))
                "Native function successfully called."
            }
            JsCommand.PAUSE_VIDEO -> {
                uiPost.post(BridgeTask(this, 4))
                "Native function successfully called."
            }
            JsCommand.MUTE_VIDEO -> {
                uiPost.post(BridgeTask(this, 5))
                "Native function successfully called."
            }
            JsCommand.UNMUTE_VIDEO -> {
                uiPost.post(BridgeTask(this, 6))
                "Native function successfully called."
            }
            JsCommand.SKIP_VIDEO -> {
                uiPost.post(BridgeTask(this, 7))
                "Native function successfully called."
            }
            JsCommand.STORE_PICTURE -> {
                uiPost.post(BridgeParamsTask(this, params, 9))
                "Native function successfully called."
            }
            JsCommand.CREATE_CALENDAR_EVENT -> {
                uiPost.post(BridgeParamsTask(this, params, 10))
                "Native function successfully called."
            }
            JsCommand.EXPAND -> {
                uiPost.post(BridgeTask(this, 8))
                "Native function successfully called."
            }
            JsCommand.RESIZE -> {
                uiPost.post(BridgeTask(this, 9))
                "Native function successfully called."
            }
            JsCommand.START -> {
                uiPost.post(BridgeTask(this, 10))
                "Native function successfully called."
            }
            else -> "Native function successfully called."
        }
    }
}
