// Stand-in for the log transport's JSON encoder, on org.json.
package v7

import java.io.Writer
import org.json.JSONArray
import org.json.JSONObject

class a_2 {
    fun s(o: Any?, writer: Writer) {
        writer.write(when (o) {
            is Map<*, *> -> JSONObject(o).toString()
            is Collection<*> -> JSONArray(o).toString()
            else -> throw b_2("Cannot encode ${o?.javaClass?.name}")
        })
        writer.flush()
    }
}

class b_2(message: String) : Exception(message)
