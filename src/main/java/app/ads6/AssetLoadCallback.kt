/*
 * Turns a boolean asset-download result into a LoadResult for the caller's callback: success
 * passes the request and ad unit with no error, and failure first records a download error event.
 */
package app.ads6

import app.ads.error2.AdLoadException
import app.ads.error2.NetworkErrorType

class AssetLoadCallback(private val owner: VideoAssetLoader, private val callback: (LoadResult) -> Unit, private val loaderParams: AssetLoaderParams, private val openRTBAdUnit: AdUnit) : BooleanCallback
{
    override fun onResult(result: Boolean)
	{
        if (result)
		{
            callback.invoke(LoadResult(loaderParams.appRequest, openRTBAdUnit, null))
        }
		else
		{
			// The failure is recorded before it is reported, and a missing bid response is sent as
			// an empty string.
			owner.trackAssetEvent(AssetEventType.ASSET_DOWNLOAD_ERROR, loaderParams.appRequest.location, loaderParams.appRequest.bidResponse ?: "", "ASSETS_DOWNLOAD_FAILURE")
			callback.invoke(LoadResult(error = AdLoadException("Error parsing response", NetworkErrorType.INVALID_RESPONSE), appRequest = loaderParams.appRequest))
        }
    }
}
