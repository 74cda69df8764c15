package app.dispatch

import android.location.Location

/** Receives each location (d, kind 18). */
interface LocationReceiver {
    fun b(location: Location)
}
