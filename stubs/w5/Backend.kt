// Stand-in for the log transport's upload backend: its request, response and settings.
package w5

import java.net.URL

class b_2(val a: URL, val b: Any?, val c: String?)
class c_2(val a: Int, val b: URL?, val c: Long)
class d_2(val a: v7.a_2, val g: Int)
