// Stand-in for the log transport's logging helper, on android.util.Log.
package bb

import android.util.Log

object f_2 {
    fun g0(tag: String) = tag
    fun N(tag: String, message: String, e: Exception) { Log.e(g0(tag), message, e) }
    fun J(tag: String, format: String, arg: Any?) { Log.d(g0(tag), String.format(format, arg)) }
}
