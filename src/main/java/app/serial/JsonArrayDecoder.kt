/*
 * Decoder over a JSONArray; rawText turns the array back into JSON text.
 */
package app.serial

import org.json.JSONArray

class JsonArrayDecoder(
    @JvmField val array: JSONArray
) : AbstractDecoder() {

    override val rawText: String
        get() = array.toString()

}
