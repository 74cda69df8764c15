// Stand-in for Media3 utilities: the consumer and listener-event callbacks, and range clamping.
package g1

interface c_2 { fun accept(o: Any?) }
interface i_2 { fun invoke(o: Any?) }

object z_2 {
    fun j(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
