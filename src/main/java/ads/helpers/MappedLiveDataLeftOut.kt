package ads.helpers

// A field of MappedLiveData moved unchanged out of MappedLiveData.kt; this file stays out of the
// build. Nothing reads it, and its mapping.MapFunction exists nowhere.

import mapping.MapFunction

class MappedLiveDataLeftOut {
    @JvmField
    val mapping = MapFunction(6)
}
