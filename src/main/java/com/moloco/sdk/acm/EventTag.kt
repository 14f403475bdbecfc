package com.moloco.sdk.acm

/**
 * Tag made of a key and a value.
 *
 * @property key key for the tag.
 * @property value value for the key.
 */
data class EventTag(val key: String, val value: String)
