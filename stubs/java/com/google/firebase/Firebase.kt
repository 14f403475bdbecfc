package com.google.firebase

/**
 * Stand-in for the Firebase entry point (not the real SDK, which is not served here): the receiver
 * of the per-product accessors such as Firebase.remoteConfig.
 */
object Firebase
