// Stand-in for the Flutter web view plug-in: its instance manager and host API objects.
package vb

class c_2 {
    val b = HashMap<Long, Any>()
    fun a(identifier: Long, instance: Any) { b[identifier] = instance }
}

class f1_2(val c: Any?)
class w_2(val a: Any?)
class f0_2(val a: Any?)
class v_2(val a: w_2)
class e0_2(val a: String, val b: f0_2)
class g0_2
class q_2
class c0_2
