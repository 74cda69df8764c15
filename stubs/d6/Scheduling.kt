// Stand-in for the log transport's scheduling: the store holders and the work scheduler.
package d6

class i_2(val i: Any?)
class j_2(val b: Any?, val c: Any?)
interface d_2 { fun a(context: y5.k_2, attempt: Int, force: Boolean) }
