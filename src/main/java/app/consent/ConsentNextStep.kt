package app.consent

/**
 * What the app does once the consent flow is over, whatever the user chose.
 */
fun interface ConsentNextStep {
    fun run()
}
