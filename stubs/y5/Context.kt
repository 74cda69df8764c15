// Stand-in for the log transport's transport context.
package y5

class k_2(val a: String)
