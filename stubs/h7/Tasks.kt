// Stand-in for Play Services Tasks: a task, its state and its callbacks.
package h7

interface c_2 { fun onComplete(o: h_2) }
interface e_2 { fun d(o: Any?) }
interface d_2 { fun l(o: Exception) }
interface a_2 { fun s(o: h_2): Any? }

abstract class h_2 {
    abstract fun f(): Boolean
    abstract fun d(): Any?
    abstract fun c(): Exception?
}

class o_2 : h_2() {
    val a = Any()
    var c = false
    var d = false
    var e: Any? = null
    var f: Exception? = null
    override fun f() = c && !d && f == null
    override fun d() = e
    override fun c() = f
}

class f_2(cause: Exception) : RuntimeException(cause)
