// Stand-in for a Flutter plug-in's task result callback.
package lb

interface g_2 {
    fun c(o: Any?)
    fun a(e: Exception?)
}
