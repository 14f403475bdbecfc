/*
 * Turns font requests into typeface results through a shared cache. resolve lets the matcher
 * adjust the weight, then builds a request key with no loader cache key. loadTypeface returns a
 * cached result if it is cacheable, or else loads one and stores it.
 */
package font

import actions.BoundAction
import loaders.FontLoader
import support.PlatformTypefaceAdapter

class TypefaceResolver
    (
    private val loader: FontLoader,
    fontMatcher: DefaultResolveInterceptor
) : FontFamilyResolver {
    private val fontMatcher: ResolveInterceptor = fontMatcher

    val cache = TypefaceCaches.typefaceRequestCache

    val fontScope: FontListTypefaceAdapter = FontListTypefaceAdapter()

    val buffer = PlatformTypefaceAdapter(8)

    // The lock is held only for lookups, not while loading, so two threads can load the same key
    // at once; the later store is skipped if a result is already cached. A cached result that is
    // not cacheable is removed and loaded again.
    fun loadTypeface(typefaceRequest: TypefaceRequest): TypefaceResult {
        val key = typefaceRequest
        val asyncTypefaceCache = cache
        val onAsyncCompletion = BoundAction(2, this, typefaceRequest)
        synchronized(asyncTypefaceCache.lock) {
            val typeface = asyncTypefaceCache.resultCache.get(key) as TypefaceResult?

            if (typeface != null) {
                if (typeface.cacheable) {
                    return typeface
                }

                asyncTypefaceCache.resultCache.remove(key)
            }
        }

        // Any Exception from loading is wrapped in an IllegalStateException, with the original
        // kept as its cause.
        val result = try {
            onAsyncCompletion(BoundAction(3, asyncTypefaceCache, key)) as TypefaceResult
        } catch (throwable: Exception) {
            throw IllegalStateException("Could not load font", throwable)
        }

        synchronized(asyncTypefaceCache.lock) {
            val cached = asyncTypefaceCache.resultCache.get(key) as TypefaceResult?
            if (cached == null && result.cacheable) {
                asyncTypefaceCache.resultCache.put(key, result)
            }
        }

        return result
    }

    override fun resolve(fontFamily: FontFamilySpec, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): TypefaceResult {
        // The weight is replaced by the matcher's result before keying, so requests that map to
        // the same weight share one cache entry.
        val resolvedWeight = fontMatcher.interceptFontWeight(fontWeight)
        val key = TypefaceRequest(
            fontFamily = fontFamily,
            fontWeight = resolvedWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            resourceLoaderCacheKey = null
        )
        return loadTypeface(key)
    }
}
