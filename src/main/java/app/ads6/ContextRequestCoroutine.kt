/*
 * Calls CursorColumns.request for the given UrlArgs with the application context, the PARSE_URI
 * factory and the VIEW_INTENT_2 start value, dispatching on Main and returning its Result.
 */
package app.ads6

import app.browser.ParseUriRefCopy
import app.browser.ViewIntentFactory
import app.work.CursorColumns
import kotlinx.coroutines.Dispatchers

private class ContextRequestCoroutine(private val scope: UrlArgs) {
    suspend fun run(): Result<Any?> =
        CursorColumns.request(
            scope = scope,
            context = AdUtils.getAppContext(),
            contextFactory = ParseUriRefCopy.PARSE_URI,
            start = ViewIntentFactory.VIEW_INTENT_2,
            dispatcher = Dispatchers.Main
        )
}
