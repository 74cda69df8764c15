// Stand-in for Media3 codec selection: a device codec, its scoring callback and MIME-type helpers.
package t1

interface a0_2 { fun e(o: Any?): Int }

object b0_2 {
    fun b(format: d1.s_2): String? = format.n?.takeIf { ';' in it }?.substringBefore(';')
}

/** A codec of the device, which is not rebuilt: its caller says what it supports. */
abstract class m_2(val b: String) {
    abstract fun c(format: d1.s_2, strict: Boolean): Boolean
}
