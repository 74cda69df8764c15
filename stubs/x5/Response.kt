// Stand-in for the log transport's upload response body.
package x5

import java.io.BufferedReader
import org.json.JSONObject

class n_2(val a: Long) {
    companion object {
        fun a(reader: BufferedReader) = n_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}
