package support

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment

/**
 * Collects CloudViewModel.loading: once the attached photos are uploaded it holds their addresses,
 * and the report goes out with them.
 */
class ReportIssueStateCollector(private val fragment: ReportIssueFragment) : suspend (Any) -> Unit {
    override suspend fun invoke(value: Any) {
        if (value is List<*>) fragment.submitReport(value.map { it as String })
    }
}
