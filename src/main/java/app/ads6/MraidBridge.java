/*
 * Extends AdComponent with five single-argument methods, each returning a value of the same type
 * it receives.
 */
package app.ads6;

public interface MraidBridge extends AdComponent {
    public RequestData convertSize(RequestData input);
    public ResponseData applyState(ResponseData data);
    public RequestData wrapEvent(RequestData wrapper);
    public TrackingEvent handleEvent(TrackingEvent listener);
    public RequestData resolveEvent(RequestData resolver);

}
