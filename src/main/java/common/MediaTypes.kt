package common

/** The media type the photo picker of the support forms asks for: any image. */
fun createDefaultMediaType(): String = "image/*"
