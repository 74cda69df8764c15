// Stand-in for Media3 and log-transport pieces: a wrapped player event and the transport-context query.
package k1

import android.database.sqlite.SQLiteDatabase

class g0_2(val a: h0_2)
class h0_2(val K: d1.j0_2)

class x_2(kind: Int) : e6.h_2 {
    override fun apply(input: Any?): Any? =
        (input as SQLiteDatabase).rawQuery("SELECT backend_name FROM transport_contexts", null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(y5.k_2(cursor.getString(0))) }
        }
}
