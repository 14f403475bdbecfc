/*
 * Runs a ModelItemAction for the given item inside a transaction on the sketch DAO's database,
 * through CommonUtils.runInTransactionSuspend.
 */
package app.home

import app.db.schema.ModelItemAction
import app.util5.CommonUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

suspend fun LoadModelCoroutine(viewModel: FavouriteViewModel, modelItem: ModelItem) {
    val dao = viewModel.sketchRepository.dao
    CommonUtils.runInTransactionSuspend(
        dao.db,
        ModelItemAction(dao, modelItem, 0),
        false,
        true
    )
}
