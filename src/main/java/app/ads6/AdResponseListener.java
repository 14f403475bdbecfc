/*
 * Two callbacks, each given an InstallInfo: one also receives an AdLoadException, the other a
 * JSONObject response.
 */
package app.ads6;

import app.ads.error2.AdLoadException;
import org.json.JSONObject;

public interface AdResponseListener {
    public void onAdLoaded(InstallInfo install, AdLoadException exception);

    public void onAdJson(InstallInfo install, JSONObject openRtbResponse);
}
