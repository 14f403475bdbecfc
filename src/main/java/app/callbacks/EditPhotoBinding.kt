/*
 * A serialization error whose constructors take a message directly or build one from an unknown
 * field index.
 */
package app.callbacks

import serialization.SerializationError
import strings.StringJoin

open class EditPhotoBinding : SerializationError {

    constructor(message: String) : super(message)

    constructor(index: Int) : super(StringJoin.join(index, "An unknown field for index "))

    constructor(message: String?, marker: Int) : super(message)
}
