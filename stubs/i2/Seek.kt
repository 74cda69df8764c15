// Stand-in for Media3 extractor: seek-position mapping and the stream's sample rate and count.
package i2

interface f_2 { fun f(o: Long): Long }
class u_2(val e: Long, val j: Long)
