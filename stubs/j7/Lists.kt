// Stand-in for the app's shaded immutable list and its builder, handed on to Guava's ImmutableList.
package j7

import com.google.common.collect.ImmutableList

class t1_2(list: List<Any>) : List<Any> by list

class m0_2 {
    private val builder = ImmutableList.builder<Any>()
    fun P0(o: Any): m0_2 = apply { builder.add(o) }
    fun U0() = t1_2(builder.build())
}

fun <T> m0_2(): m0_2 = m0_2()
