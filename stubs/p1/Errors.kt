// Stand-in for Media3's error listener.
package p1

interface o_2 { fun e(e: Exception) }
