// Stand-in for the log transport's dropped-event metrics.
package b6

class a_2(val a: Map<Any, Any>)
