package support

/*
 * What the report-issue screen's result flow (CloudViewModel.items) carries: its idle value
 * (app.home.CloudItemsState), [AdBannerState] once a report is sent, or an app.home.ErrorState.
 */

typealias FlowEvent = Any

/** The report was sent. */
object AdBannerState
