// Stand-in for Gson's object constructor, handed on to Gson 2.12.0's UnsafeAllocator.
package n8

import com.google.gson.internal.UnsafeAllocator

interface n_2 { fun i(): Any? }

class w_2 private constructor() {
    fun b(c: Class<*>): Any = UnsafeAllocator.INSTANCE.newInstance(c)

    companion object { val a = w_2() }
}
