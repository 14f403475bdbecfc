package com.google.firebase.remoteconfig

/**
 * Stand-in for the Remote Config settings (not the real SDK): the fetch timeout and the minimum
 * time between fetches, both in seconds.
 */
class FirebaseRemoteConfigSettings private constructor(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long
) {
    class Builder {
        var fetchTimeoutInSeconds: Long = 60
        private var minimumFetchInterval: Long = 12 * 60 * 60

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun build() = FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchInterval)
    }
}
