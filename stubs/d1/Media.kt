// Stand-in for Media3 common: track groups, formats, player events and the player listener.
package d1

class a1_2(val a: Int)
class s_2(val n: String?)
class g_2
class n_2
class j0_2
class l0_2
class j1_2

interface s0 {
    fun G(o: g_2)
    fun q(o: j0_2)
    fun s(o: List<*>)
    fun F(o: l0_2)
    fun H(o: f1.c_2)
    fun c(o: n_2)
    fun K(o: j1_2)
}
