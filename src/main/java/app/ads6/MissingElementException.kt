/*
 * VAST exception whose single-name constructor formats the message and fixes code 101.
 */
package app.ads6

class MissingElementException : VastException {
    constructor(elementName: String) : super("Missing required element: $elementName.", 101)

    constructor(message: String, errCode: Int) : super(message, errCode)
}
