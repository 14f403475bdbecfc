/*
 * Turns a raw bid response body into a B0_2 that holds either a parsed JSONObject or an
 * AdLoadException. The shared constructor arguments go straight to InstallInfo.
 */
package app.ads6;

import app.ads.error2.AdLoadException;
import app.ads.error2.NetworkErrorType;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.ResponseParser;

public final class BidRequest extends InstallInfo {
    public static final ResponseParser responseParser =
            com.bumptech.glide.e_2.a(SdkConfigFactory.parser);

    public BidRequest(AdContext adContext, String adLocation, String adId, AdLoader loader, AdPriority priority, AdResponseListener responseListener, EventSink eventSink, AdCacheStore cacheStore) {
        super(adContext, adLocation, adId, loader, priority, responseListener, eventSink, cacheStore);
    }

    @Override
    public final B0_2 parseBidResponse(RawResponse response) {
        JSONObject bodyJSON;
        try {
            // A missing response or body becomes an empty byte array, so the parse step below
            // handles both cases the same way.
            byte[] bytes = response == null ? null : response.body;
            if (bytes == null) {
                bytes = new byte[0];
            }
            bodyJSON = new JSONObject(new String(bytes, Charsets.UTF_8));
            return new B0_2(15, bodyJSON, null);
        } catch (JSONException e) {
            Logger2.e("parseServerResponse", e);
            // Any body that is not valid JSON object text lands here and is reported as a no-bid
            // error instead of being thrown.
            return new B0_2(15, null, new AdLoadException("No Bid", NetworkErrorType.HTTP_NOT_FOUND));
        }
    }

    @Override
    public final void onReady() {
    }
}
