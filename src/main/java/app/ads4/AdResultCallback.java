/*
 * Reports one result: an untyped ad object on success, or a NullPointerException on error.
 */
package app.ads4;

public interface AdResultCallback {
    void onSuccess(Object nativeAd);
    void onError(NullPointerException e);
}
