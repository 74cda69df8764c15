// Stand-in for the Flutter location plug-in's result callback.
package gb

interface j_2 { fun c(o: Boolean) }
