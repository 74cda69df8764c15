// Stand-in for the Flutter plug-ins' reply wrapping.
package fb

object a_2 {
    fun L(o: Any?): List<Any?> = listOf(o)
    fun f(e: Throwable): List<Any?> = listOf(e.javaClass.simpleName, e.message, e.stackTraceToString())
}
