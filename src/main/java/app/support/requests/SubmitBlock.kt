package app.support.requests

import Cg.O_2

/**
 * Passes both values and the list to submit unchanged, in order.
 */
class SubmitBlock(private val repository: SupportRepository, private val first: O_2, private val second: O_2, private val items: List<*>) {
    suspend operator fun invoke() = repository.api.submit(first, second, items)
}
