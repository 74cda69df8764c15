// Stand-in for the Flutter location plug-in's settings request.
package h

interface a_2 {
    val E: Any?
    fun C()
}
