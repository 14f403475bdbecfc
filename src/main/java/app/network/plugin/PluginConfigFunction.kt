/*
 * Runs one job per call, chosen by the kind fixed at construction, so a single class serves many
 * call sites. Kinds 0 to 6 take a plugin builder, read a configuration object from builder.b, and
 * pass handler objects built from it to builder.a under hook keys; they then return Unit. Kinds 7
 * to 15 return their input cast to a support response type. Kinds 16 to 23 run one SQL statement
 * through the input's d0 and close it on every path. The remaining kinds pull a value out of the
 * input, and since every branch casts its input, each kind must be paired with the matching input
 * type or the cast throws.
 */
package app.network.plugin

import bg.w_2

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.UrlWithCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderDetailResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.UploadBatchResponse

import java.nio.charset.Charset

import kotlin.Pair
import kotlin.Unit
import kotlin.collections.CollectionsKt
import kotlin.text.Charsets

import mapper.PackModelMapper

/**
 * Single-argument function whose work is chosen by [kind]: client plugin setup blocks,
 * pass-through mappers for support responses and database reads.
 */
class PluginConfigFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * Each call takes exactly one branch; any kind outside 0 to 28, negative ones included, falls
     * into the last branch, which needs a Sequence input and returns its iterator.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val builder = input as Te.b_2<*>
            // builder.b must be a ValidatorConfig or this cast throws; both the validators and the
            // exceptionHandlers are passed through CollectionsKt.g0 before use.
            val validators = CollectionsKt.g0((builder.b as ValidatorConfig).validators)
            val config = builder.b as ValidatorConfig
            val exceptionHandlers = CollectionsKt.g0(config.exceptionHandlers)
            val expectSuccess = config.expectSuccess
            // expectSuccess is read from the config once, when this block runs, and handed to
            // ExpectSuccessHandler together with the Te.g_2.d key.
            builder.a(Te.g_2.d, ExpectSuccessHandler(expectSuccess, null))
            builder.a(Te.g_2.c, Me.b_2(validators, null, 4))
            // One exceptionHandlers list backs both error hooks; mode 0 goes with requestError and
            // mode 1 with receiveError, so the two ExceptionRecoverFunction instances differ only
            // in mode.
            builder.a(PluginHooks.requestError, ExceptionRecoverFunction(exceptionHandlers, 0))
            builder.a(PluginHooks.receiveError, ExceptionRecoverFunction(exceptionHandlers, 1))
            Unit
        }
        1 -> {
            val builder = input as Te.b_2<*>
            // The charsetQuality entries, as pairs passed through CollectionsKt.m0 with
            // CharsetOrder(1), set the order of the weighted header entries and pick the request
            // charset when no unweighted one exists.
            val qualityPairs = CollectionsKt.m0(
                CharsetOrder(1),
                kotlin.collections.T_2.s((builder.b as PlainTextConfig).charsetQuality) as Iterable<*>
            )
            val config = builder.b as PlainTextConfig
            val fallback = config.responseCharsetFallback
            // Charsets listed without a quality weight
            val unweighted = ArrayList<Any?>()
            // Only charsets without a charsetQuality entry go into the unweighted list, so a
            // charset present in both collections is written once, with its weight.
            for (item in config.charsets) {
                if (!config.charsetQuality.containsKey(item as Charset)) {
                    unweighted.add(item)
                }
            }
            val sortedCharsets = CollectionsKt.m0(CharsetOrder(0), unweighted)
            val header = StringBuilder()
            for (charset in sortedCharsets as List<Charset>) {
                // A comma goes before every entry but the first; the weighted loop below makes the
                // same length check, so its entries continue the list after the unweighted ones.
                if (header.length > 0) {
                    header.append(",")
                }
                header.append(com.bumptech.glide.e_2.q(charset))
            }
            // Weighted charsets are written as "name;q=value" with the weight rounded to two places
            for (pair in qualityPairs as List<Pair<*, *>>) {
                val charset = pair.first as Charset
                val quality = (pair.second as Number).toFloat()
                if (header.length > 0) {
                    header.append(",")
                }
                val weight = quality.toDouble()
                // Weights must lie in 0.0..1.0 inclusive; 1.5 or NaN fails both comparisons of the
                // range, makes check throw IllegalStateException and aborts setup.
                check(0.0 <= weight && weight <= 1.0)
                // The q text is the result of Wf.c_2.b for 100 * quality, divided by 100.0; for a
                // quality of 0.5 that call receives 50.0.
                val rounded = Wf.c_2.b(100 * quality) / 100.0
                header.append(com.bumptech.glide.e_2.q(charset) + ";q=" + rounded)
            }
            // With no charsets and no weights the header would be empty, so the response fallback
            // charset alone is written.
            if (header.length == 0) {
                header.append(com.bumptech.glide.e_2.q(fallback))
            }
            val acceptCharset = header.toString()
            // Request charset order: first unweighted charset, else the charset of the first
            // weighted pair, else UTF-8; with both collections empty, UTF-8 is used here while the
            // header holds only the fallback.
            var requestCharset = CollectionsKt.firstOrNull(sortedCharsets) as Charset?
            if (requestCharset == null) {
                val pair = CollectionsKt.firstOrNull(qualityPairs) as Pair<*, *>?
                requestCharset = if (pair != null) pair.first as Charset? else null
                if (requestCharset == null) {
                    requestCharset = Charsets.UTF_8
                }
            }
            // The finished header text and the chosen request charset go to the renderRequest
            // hook; the fallback goes separately to the handler under Te.g_2.e.
            builder.a(PluginHooks.renderRequest, CharsetRequestHandler(acceptCharset, requestCharset, null))
            builder.a(Te.g_2.e, CharsetResponseHandler(fallback, null))
            Unit
        }
        2 -> {
            val builder = input as Te.b_2<*>
            // Kinds 2 and 3 pass the builder itself into Me.b_2, with 5 and 6 as the last argument
            // and under different hook keys.
            builder.a(Te.g_2.c, Me.b_2(builder, null, 5))
            Unit
        }
        3 -> {
            val builder = input as Te.b_2<*>
            builder.a(PluginHooks.interceptHook, Me.b_2(builder, null, 6))
            Unit
        }
        4 -> {
            val builder = input as Te.b_2<*>
            // All retry settings are read once when this block runs, and the builder itself is
            // handed to RetryHandler as well.
            val config = builder.b as RetryConfig
            val shouldRetry = config.shouldRetry
            val shouldRetryOnException = config.shouldRetryOnException
            val delayMillis = config.delayMillis
            val modifyRequest = config.modifyRequest
            val maxRetries = config.maxRetries
            val delay = config.delay
            // Arguments are positional, and maxRetries is passed before delayMillis, unlike the
            // order they are read in, so keep the order when editing this call.
            builder.a(
                Te.g_2.c,
                RetryHandler(shouldRetry, shouldRetryOnException, maxRetries, delayMillis, delay, builder, modifyRequest, null)
            )
            Unit
        }
        5 -> {
            val builder = input as Te.b_2<*>
            val config = builder.b as TimeoutConfig
            // The three timeouts are read once and passed in request, connect, socket order.
            val requestTimeoutMillis = config.requestTimeoutMillis
            val connectTimeoutMillis = config.connectTimeoutMillis
            val socketTimeoutMillis = config.socketTimeoutMillis
            builder.a(Te.g_2.c, TimeoutHandler(requestTimeoutMillis, connectTimeoutMillis, socketTimeoutMillis, null))
            Unit
        }
        6 -> {
            val builder = input as Te.b_2<*>
            // A null agent is passed on as is; UserAgentHeaderFunction then adds no header.
            val agent = (builder.b as UserAgentConfig).agent
            builder.a(Te.g_2.b, UserAgentHeaderFunction(agent))
            Unit
        }
        // Kinds 7 to 15 return the input unchanged once the cast succeeds; 7 and 15 both expect
        // FeedbackResponse, 10 and 14 both OrderDetailResponse, and null or another type makes the
        // cast throw.
        7 -> input as FeedbackResponse
        8 -> input as OrderCreateResponse
        9 -> input as SaveDeviceTokenResponse
        10 -> input as OrderDetailResponse
        11 -> input as CheckDeviceResponse
        12 -> input as UploadBatchResponse
        13 -> input as OrderListResponse
        14 -> input as OrderDetailResponse
        15 -> input as FeedbackResponse
        16 -> {
            // Each query branch closes its statement in finally, so it is released whether the
            // loop ends normally or a row read throws; rows are read while statement.a0() returns
            // true.
            val statement = (input as s4.a_2).d0("SELECT * FROM FavCategory")
            try {
                val titleIndex = K4.u_2.t(statement, "title")
                val list = ArrayList<FavCategory>()
                while (statement.a0()) {
                    // Text columns are checked with isNull first, so a SQL NULL becomes a null
                    // field rather than being read as text.
                    val title = if (statement.isNull(titleIndex)) null else statement.R(titleIndex)
                    list.add(FavCategory(title))
                }
                list
            } finally {
                statement.close()
            }
        }
        17 -> {
            val statement = (input as s4.a_2).d0("SELECT * FROM offline_category")
            try {
                val keyIndex = K4.u_2.t(statement, "keyCategory")
                val titleIndex = K4.u_2.t(statement, "title")
                val thumbnailIndex = K4.u_2.t(statement, "imgCategoryThumbnail")
                val downloadedIndex = K4.u_2.t(statement, "isDownloaded")
                val localPathIndex = K4.u_2.t(statement, "localImageCategoryPath")
                val progressIndex = K4.u_2.t(statement, "progressDownload")
                val list = ArrayList<OfflineCategory>()
                while (statement.a0()) {
                    val key = if (statement.isNull(keyIndex)) null else statement.R(keyIndex)
                    val title = if (statement.isNull(titleIndex)) null else statement.R(titleIndex)
                    val thumbnail = if (statement.isNull(thumbnailIndex)) null else statement.R(thumbnailIndex)
                    // Integer columns become flags by comparison with zero: 0 gives false and any
                    // other value, such as 2, gives true; progress is narrowed with toInt, so
                    // values beyond the Int range wrap.
                    val downloaded = statement.getLong(downloadedIndex).toInt() != 0
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.R(localPathIndex)
                    val progress = statement.getLong(progressIndex).toInt()
                    list.add(OfflineCategory(key, title, thumbnail, downloaded, localPath, progress))
                }
                list
            } finally {
                statement.close()
            }
        }
        18 -> {
            val statement = (input as s4.a_2).d0("SELECT COUNT(*) FROM search_history")
            try {
                // Yields the count as Int, or null when a0 returns false or column 0 is NULL; an
                // empty table counts as 0, not null.
                if (statement.a0() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        19 -> {
            // Rows come newest first, since a larger timestamp sorts earlier under DESC.
            val statement = (input as s4.a_2).d0("SELECT * FROM search_history ORDER BY timestamp DESC")
            try {
                val queryIndex = K4.u_2.t(statement, "query")
                val timestampIndex = K4.u_2.t(statement, "timestamp")
                val list = ArrayList<SearchHistory>()
                while (statement.a0()) {
                    val query = if (statement.isNull(queryIndex)) null else statement.R(queryIndex)
                    val timestamp = statement.getLong(timestampIndex)
                    list.add(SearchHistory(query, timestamp))
                }
                list
            } finally {
                statement.close()
            }
        }
        20 -> {
            val statement = (input as s4.a_2).d0("DELETE FROM search_index")
            try {
                // a0 is called once and its result ignored; the branch yields Unit however many
                // rows were deleted.
                statement.a0()
                Unit
            } finally {
                statement.close()
            }
        }
        21 -> {
            // Same shape as kind 18, but it counts search_index rows instead of search_history
            // rows.
            val statement = (input as s4.a_2).d0("SELECT COUNT(*) FROM search_index")
            try {
                if (statement.a0() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        22 -> {
            // Kinds 22 and 23 run the same query and build the same ModelItem list, column for
            // column.
            val statement = (input as s4.a_2).d0("SELECT * FROM ModelItem")
            try {
                val urlIndex = K4.u_2.t(statement, "url")
                val lockedIndex = K4.u_2.t(statement, "isLocked")
                val clickTimeIndex = K4.u_2.t(statement, "clickTime")
                val favouriteIndex = K4.u_2.t(statement, "isFavourite")
                val newIndex = K4.u_2.t(statement, "isNew")
                val localPathIndex = K4.u_2.t(statement, "localImgPath")
                val list = ArrayList<ModelItem>()
                while (statement.a0()) {
                    val url = if (statement.isNull(urlIndex)) null else statement.R(urlIndex)
                    val locked = statement.getLong(lockedIndex).toInt() != 0
                    val clickTime = statement.getLong(clickTimeIndex)
                    val favourite = statement.getLong(favouriteIndex).toInt() != 0
                    val isNew = statement.getLong(newIndex).toInt() != 0
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.R(localPathIndex)
                    list.add(ModelItem(url, locked, clickTime, favourite, isNew, localPath))
                }
                list
            } finally {
                statement.close()
            }
        }
        23 -> {
            val statement = (input as s4.a_2).d0("SELECT * FROM ModelItem")
            try {
                val urlIndex = K4.u_2.t(statement, "url")
                val lockedIndex = K4.u_2.t(statement, "isLocked")
                val clickTimeIndex = K4.u_2.t(statement, "clickTime")
                val favouriteIndex = K4.u_2.t(statement, "isFavourite")
                val newIndex = K4.u_2.t(statement, "isNew")
                val localPathIndex = K4.u_2.t(statement, "localImgPath")
                val list = ArrayList<ModelItem>()
                while (statement.a0()) {
                    val url = if (statement.isNull(urlIndex)) null else statement.R(urlIndex)
                    val locked = statement.getLong(lockedIndex).toInt() != 0
                    val clickTime = statement.getLong(clickTimeIndex)
                    val favourite = statement.getLong(favouriteIndex).toInt() != 0
                    val isNew = statement.getLong(newIndex).toInt() != 0
                    val localPath = if (statement.isNull(localPathIndex)) null else statement.R(localPathIndex)
                    list.add(ModelItem(url, locked, clickTime, favourite, isNew, localPath))
                }
                list
            } finally {
                statement.close()
            }
        }
        24 -> {
            val model = input as PackModel
            // The model's listDataModelSafe goes through CollectionsKt.G and is handed to w_2.q
            // with a PackModelMapper holding the same model and 23.
            w_2.q(CollectionsKt.G(model.listDataModelSafe), PackModelMapper(model, 23))
        }
        25 -> (input as UrlWithCategory).url
        26 -> {
            val pair = input as Pair<*, *>
            val name = pair.first as String?
            val value = pair.second
            // ("page", 2) gives "page=2" and ("flag", null) gives "flag"; a null name with a value
            // gives "null=" plus the value through string concatenation, and a null name with no
            // value returns null.
            if (value != null) name + "=" + value else name
        }
        // Kinds 27 and 28 return a length as Int; kind 28 takes the length of the a property of a
        // Ze.s_2.
        27 -> (input as CharSequence).length
        28 -> (input as Ze.s_2).a.length
        else -> (input as Sequence<*>).iterator()
    }
}
