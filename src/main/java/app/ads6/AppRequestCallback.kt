/*
 * onAppRequest ignores its string argument and renders the stored AppRequest through the renderer.
 */
package app.ads6

class AppRequestCallback(
    private val adUnitRenderer: AdUnitRenderer,
    private val appRequest: AppRequest,
) {
    fun onAppRequest(it: String) {
        adUnitRenderer.render(appRequest)
    }
}
