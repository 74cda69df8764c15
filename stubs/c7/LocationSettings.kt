// Stand-in for Play Services Location's settings response and its states.
package c7

class g_2(val a: Any?)
class h_2(val E: i_2?)
class i_2(val D: Boolean, val E: Boolean)
