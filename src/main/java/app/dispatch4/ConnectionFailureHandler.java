/*
 * Google API connection-failure listener that forwards the failed ConnectionResult unchanged to
 * the static mb_2.a.
 */
package app.dispatch4;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.mb_2;

public final class ConnectionFailureHandler implements GoogleApiClient.OnConnectionFailedListener {
    // 连接失败时把结果交给 mb_2 处理
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        mb_2.a(result);
    }
}
