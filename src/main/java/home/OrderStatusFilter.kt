package home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus

/**
 * Which support orders a requests page lists; it travels in the page's arguments under "status".
 * [statuses] are the order states a page keeps, none for every order.
 */
enum class OrderStatusFilter(val statuses: Set<RequestStatus>) {
    ALL(emptySet()),
    PENDING(setOf(RequestStatus.REQUEST, RequestStatus.IN_PROGRESS)),
    COMPLETED(setOf(RequestStatus.COMPLETED)),
    CANCELED(setOf(RequestStatus.ERROR));

    fun accepts(status: RequestStatus) = statuses.isEmpty() || status in statuses
}
