package rxstore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

/**
 * A preferences DataStore seen through RxJava: reads as a Flowable, edits as a Single, both run
 * in the given scope.
 */
class ScopedDataStore(private val delegate: DataStore<Preferences>, private val scope: CoroutineScope) {
    fun data(): Flowable<Preferences> = delegate.data.asFlowable(scope.coroutineContext)

    /** Replaces the stored preferences with what transform's Single gives, atomically. */
    fun edit(transform: (Preferences) -> Single<Preferences>): Single<Preferences> =
        rxSingle(scope.coroutineContext.minusKey(Job)) { delegate.updateData { transform(it).await() } }
}
