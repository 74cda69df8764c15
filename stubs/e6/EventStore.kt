// Stand-in for the log transport's event store, on a real SQLite database.
package e6

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

interface h_2 { fun apply(input: Any?): Any? }

/** How long events are kept, in ms. */
class a_2(val d: Long)
data class i_2(val a: String, val b: String)

class j_2(context: Context, val E: Any?, val G: a_2) : SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (timestamp_ms INTEGER)")
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun b(): SQLiteDatabase = writableDatabase

    fun i(function: h_2): Any? {
        val db = b()
        db.beginTransaction()
        try {
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        fun v(cursor: Cursor, function: h_2): Any? = cursor.use { function.apply(it) }
    }
}

/** Resets the dropped-event counts. */
class f_2(a: j_2, kind: Int) : h_2 {
    override fun apply(input: Any?): Any? {
        (input as SQLiteDatabase).delete("log_event_dropped", null, null)
        return null
    }
}
