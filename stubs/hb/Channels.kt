// Stand-in for the Flutter engine's channel callbacks.
package hb

interface c_2 { fun h(o: Any?) }
interface b_2 { fun p(o: Any?, callback: u5.a_2) }
