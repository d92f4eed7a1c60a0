/*
 * Mutable, serializable holder for two strings that both start empty.
 */
package app.model

import java.io.Serializable

class TextPair : Serializable {
    var first = ""
    var second = ""
}
