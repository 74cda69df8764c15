// Stand-in for Media3 track selection: the track-info factory and the infos it makes.
package d2

interface m_2 { fun g(rendererIndex: Int, group: d1.a1_2, formatSupport: IntArray): com.google.common.collect.ImmutableList<p_2> }
class j_2
open class p_2
class g_2(val a: Int, val b: d1.a1_2, val c: Int, val d: j_2, val e: Int) : p_2()
