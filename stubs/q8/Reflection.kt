// Stand-in for Gson's reflection helper, handed on to Gson 2.12.0's ReflectionHelper.
package q8

import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor

object c_2 {
    fun b(c: Constructor<*>): String = ReflectionHelper.constructorToString(c)
}
