/*
 * Decoder over a JSONObject; rawText turns the object back into JSON text.
 */
package app.serial

import org.json.JSONObject

class JsonObjectDecoder(
    @JvmField val jsonObject: JSONObject
) : AbstractDecoder() {

    override val rawText: String
        get() = jsonObject.toString()

}
