package app.dispatch

import android.location.Location

/** Receives each location (d, kind 18). */
interface p_2 {
    fun b(location: Location)
}
