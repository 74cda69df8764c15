package app.dispatch

import android.database.Cursor

/**
 * Reads (log_source, reason, events_dropped_count) rows: each (reason, count) is added to the list
 * kept under its log_source in droppedBySource, and the metrics over it are returned.
 */
class DroppedEventsReader(val a: e6.j_2, val droppedBySource: HashMap<Any, Any>, val c: h8.a0_2, val kind: Int) : e6.h_2 {
    override fun apply(input: Any?): Any? {
        // Any input other than a Cursor fails the cast with ClassCastException.
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            @Suppress("UNCHECKED_CAST")
            val counts = droppedBySource.getOrPut(cursor.getString(0)) { ArrayList<Any>() } as MutableList<Any>
            // A log_source seen again appends to its existing list in row order; counts are never
            // summed.
            counts.add(cursor.getInt(1) to cursor.getLong(2))
        }
        return b6.a_2(droppedBySource)
    }
}
