// Stand-in for Media3 subtitle extraction: cues, timed samples and the sample sink.
package d3

class a_2(val a: Long, val b: Long, val c: List<String>)
class g_2(val a: Long, val b: ByteArray)

abstract class h_2 {
    val d = mutableListOf<g_2>()
    var k = -9223372036854775807L
    abstract fun b(sample: g_2)
}
