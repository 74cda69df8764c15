// Stand-in for the log transport's clock.
package g6

fun interface b_2 { fun a(): Long }
