package tracking

import android.os.Bundle
import androidx.core.os.bundleOf

/** An analytics event's parameters. */
fun eventParamsOf(vararg params: Pair<String, Any?>): Bundle = bundleOf(*params)
