package app.dispatch

/** Called with g(f) once the settings check answers (d's other kind). */
interface f_2 {
    val f: Any?
    fun g(o: Any?)
}
