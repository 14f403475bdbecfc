/*
 * Pairs a ContentResolver with a ConfigCapabilityChecker built from the same Context.
 */
package app.ads6

import android.content.ContentResolver
import android.content.Context
import app.config.ConfigCapabilityChecker

class ContentResolverContext(context: Context, val resolver: ContentResolver) :
    ConfigCapabilityChecker(context)
