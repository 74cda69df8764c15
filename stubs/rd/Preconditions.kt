// Stand-in for Play Services' precondition checks.
package rd

object b_2 {
    fun G(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
