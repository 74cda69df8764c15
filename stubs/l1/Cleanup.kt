// Stand-in for the log transport's cleanup of old events.
package l1

import android.database.sqlite.SQLiteDatabase

/** Deletes the events older than a and returns how many. */
class p_2(kind: Int, val a: Long, b: e6.j_2) : e6.h_2 {
    override fun apply(input: Any?): Any? =
        (input as SQLiteDatabase).delete("events", "timestamp_ms < ?", arrayOf(a.toString()))
}
