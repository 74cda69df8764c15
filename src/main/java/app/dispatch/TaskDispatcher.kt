/*
 * A single class implements many one-method callback interfaces and picks its behaviour from the
 * two constructor values: several overrides switch on kind, and each branch casts target to the
 * type that branch needs. The overrides include an HTTP POST that gzips a JSON body and reads a
 * gzipped reply, grouping of cursor rows into a map of sets, and no-argument object creation
 * through Gson internals. Others turn a finished task's Bundle into a token string, and forward
 * platform callbacks while reporting success or the caught Throwable to a callback. Apart from
 * target and kind, no state is shared, so each call depends only on the pairing of kind and target
 * chosen at construction.
 */
package app.dispatch

import android.content.Intent
import android.database.Cursor
import android.location.Location
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import d1.a1_2
import d1.j0_2
import d1.j1_2
import d1.l0_2
import d1.s0
import d1.s_2

import g1.z_2

import i2.u_2

import com.google.common.collect.ImmutableList

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import k1.g0_2
import k1.x_2

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper

import org.json.JSONException
import org.json.JSONObject

import q.r_2

import t1.a0_2
import t1.b0_2

import vb.c0_2
import vb.e0_2
import vb.f0_2
import vb.f1_2
import vb.v_2

/**
 * target and kind never change after construction; a target whose type does not match the branch
 * chosen by kind causes a ClassCastException only when the override runs, and overrides without a
 * when ignore kind entirely.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : 
    h7.c_2, g1.i_2, g1.c_2, a0_2, d2.m_2, i2.f_2, h7.e_2, h7.d_2, f6.b_2, e6.h_2,
    h7.a_2, ObjectConstructor<Any?>, hb.c_2, hb.b_2, wb.b_2 {
    /**
     * Uses identity (===), so only that exact instance matches, never an equal copy.
     */
    fun isSameView(webView: io.flutter.view.g_2): Boolean = target === webView

    /**
     * Kind 9 hands the stored Throwable to o as an Exception; kind 15 builds and records a cue;
     * any other kind appends o to the target list builder.
     */
    override fun accept(o: Any?) {
        when (kind) {
            9 -> (target as Throwable).let { (o as p1.o_2).e(it as Exception) }
            15 -> (target as d3.h_2).run {
                val frame = o as d3.a_2
                val cue = d3.g_2(frame.b, x1.a_2.n(frame.c, frame.a))
                d.add(cue)
                // Example: with k = 5000 and frame.b = 4000 the cue is stored in d but not passed
                // to b; it is passed on when k equals that fixed constant or frame.b is at least
                // 5000.
                if (k == -9223372036854775807L || frame.b >= k) b(cue)
            }
            else -> (target as ImmutableList.Builder<d3.a_2>).add(o as d3.a_2)
        }
    }

    override fun apply(input: Any?): Any? = when (kind) {
        21 -> (target as w5.d_2).run {
            val request = input as w5.b_2
            val requestTag = bb.f_2.g0("CctTransportBackend")
            if (Log.isLoggable(requestTag, Log.INFO)) {
                Log.i(requestTag, String.format("Making request to: %s", request.a))
            }
            // Redirects are not followed automatically, so 3xx replies reach the Location check
            // below instead of being resolved here.
            val connection: HttpURLConnection = (request.a.openConnection() as HttpURLConnection).apply {
                connectTimeout = 30000
                readTimeout = g
                doOutput = true
                instanceFollowRedirects = false
                requestMethod = "POST"
                setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"))
                setRequestProperty("Content-Encoding", "gzip")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is set only when request.c is non-null.
                request.c?.let { setRequestProperty("X-Goog-Api-Key", it) }
            }
            try {
                // The inner gzip stream closes first, writing the gzip trailer before the
                // connection's output stream closes, which matches the Content-Encoding header set
                // above.
                connection.outputStream.use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipStream ->
                        a.s(request.b, BufferedWriter(OutputStreamWriter(gzipStream)))
                    }
                }
            } catch (e: ConnectException) {
                bb.f_2.N("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return@run w5.c_2(500, null, 0L)
            } catch (e: UnknownHostException) {
                bb.f_2.N("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                return@run w5.c_2(500, null, 0L)
            } catch (e: v7.b_2) {
                bb.f_2.N("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return@run w5.c_2(400, null, 0L)
            } catch (e: IOException) {
                bb.f_2.N("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                return@run w5.c_2(400, null, 0L)
            }
            // Reading responseCode makes HttpURLConnection finish the request if it has not
            // already done so.
            val responseCode = connection.responseCode
            val statusTag = bb.f_2.g0("CctTransportBackend")
            if (Log.isLoggable(statusTag, Log.INFO)) {
                Log.i(statusTag, String.format("Status Code: %d", responseCode))
            }
            bb.f_2.J("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
            bb.f_2.J("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
            // Only 301, 302 and 307 return the Location URL; any other non-200 code, 308 included,
            // falls to the next line with a null URL.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val location = connection.getHeaderField("Location")
                return@run w5.c_2(responseCode, URL(location), 0L)
            }
            if (responseCode != 200) return@run w5.c_2(responseCode, null, 0L)
            connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding"))
                    GZIPInputStream(inputStream) else inputStream
                stream.use { body ->
                    val responseJson = x5.n_2.a(BufferedReader(InputStreamReader(body)))
                    // The third field comes from the parsed reply's a; the error paths above put 0
                    // there.
                    w5.c_2(responseCode, null, responseJson.a)
                }
            }
        }
        else -> (target as MutableMap<Long, MutableSet<e6.i_2>>).let { map ->
            val cursor = input as Cursor
            // Rows are grouped by the long in column 0: rows (7,"a","x") and (7,"b","y") give one
            // set under key 7 with two entries; the cursor is not closed here and null is
            // returned, so callers read the filled map.
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val values = map[id] ?: HashSet<e6.i_2>().also { s -> map[id] = s }
                values.add(e6.i_2(cursor.getString(1), cursor.getString(2)))
            }
            null
        }
    }

    /**
     * True when view is an instance of any listed class; an empty array gives false.
     */
    override fun b(view: View): Boolean = (target as Array<Class<*>>).any { it.isInstance(view) }

    override fun c(): Any? = when (kind) {
        // Passes the difference E.a() minus G.d into the l1.p_2 built for i, and casts the result
        // to Int.
        22 -> (target as e6.j_2).run { i(l1.p_2(1, (E as g6.b_2).a() - G.d, this)) as Int }
        23 -> ((target as d6.i_2).i as e6.j_2).run {
            i(e6.f_2(this, 0))
            null
        }
        24 -> (target as e6.j_2).run {
            val stringsCount = h8.a0_2(6)
            val droppedBySource = HashMap<Any, Any>()
            val db = b()
            // endTransaction in finally always ends the transaction; it commits only if the reader
            // returned without throwing, because only then is setTransactionSuccessful reached.
            db.beginTransaction()
            try {
                val cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                    arrayOf<String>())
                val result = e6.j_2.v(cursor, DroppedEventsReader(this, droppedBySource, stringsCount, 4)) as b6.a_2
                db.setTransactionSuccessful()
                result
            } finally {
                db.endTransaction()
            }
        }
        else -> (target as d6.j_2).run {
            // Every item returned by store.i(x_2(7)) is passed to c.a with 1 and false.
            val store = b as e6.j_2
            (store.i(x_2(7)) as Iterable<y5.k_2>).forEach { (c as d6.d_2).a(it, 1, false) }
            null
        }
    }

    override fun d(o: Any?) {
        when (kind) {
            // Kind 18 forwards o, cast to Location, to the receiver's b.
            18 -> (target as LocationReceiver).b(o as Location)
            else -> (target as f_2).run {
                o as c7.g_2
                g(f)
            }
        }
    }

    override fun e(o: Any?): Int = (target as s_2).run {
        val codec = o as t1.m_2
        // Returns 1 only when codec.b equals n or b0_2.b(this) and codec.c(this, false) also
        // returns true; every other case gives 0.
        if (codec.b == n || codec.b == b0_2.b(this)) {
            if (codec.c(this, false)) 1 else 0
        } else 0
    }
    
    /**
     * Multiplies o by e, divides by 1,000,000 and clamps the result to 0..j-1: with e = 48000 and
     * o = 2,000,000 the value is 96,000, cut to j-1 when j is 96,000 or less.
     */
    override fun f(o: Long): Long = (target as u_2).run { z_2.j(e * o / 1_000_000L, 0, j - 1) }

    /**
     * Builds one entry per index from 0 to group.a - 1, so formatSupport needs at least group.a
     * elements.
     */
    override fun g(rendererIndex: Int, group: a1_2, formatSupport: IntArray): ImmutableList<d2.p_2> = (target as d2.j_2).run {
        val trackInfos = ImmutableList.builder<d2.p_2>()
        (0 until group.a).forEach { i ->
            trackInfos.add(d2.g_2(rendererIndex, group, i, this, formatSupport[i]))
        }
        trackInfos.build()
    }

    override fun h(o: Any?): Unit = (target as TaskDispatcher).run {
        // A null message, or JSON without a readable boolean "handled", both give false, so g is
        // called on every path.
        val handled = if (o != null) {
            try {
                (o as JSONObject).getBoolean("handled")
            } catch (exception: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $exception")
                false
            }
        } else false
        (target as z0.h_2).g(handled)
    }

    override fun construct(): Any? = when (kind) {
        // UnsafeAllocator creates the object without running any constructor, so field
        // initializers and constructor logic are skipped.
        0 -> (target as Class<*>).let {
            try { UnsafeAllocator.INSTANCE.newInstance(it) } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of $it. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args " + 
                    "constructor may fix this problem.", e)
            }
        }
        else -> (target as Constructor<*>).run {
            try { newInstance() }
            catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(this) + "' with no args", e)
            }
            catch (e: InvocationTargetException) {
                // The cause is rethrown rather than the InvocationTargetException wrapper, so
                // callers see the exception thrown inside the constructor itself.
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(this) + "' with no args", e.cause)
            }
            catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to " + 
                    "work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
            }
        }
    }

    override fun invoke(o: Any?): Unit = when (kind) {
        0 -> (target as d1.g_2).let { (o as s0).G(it) }
        1 -> (target as j0_2).let { (o as s0).q(it) }
        2 -> (target as List<*>).let { (o as s0).s(it) }
        // Unlike the other kinds, kind 3 passes it.a.K rather than target itself.
        3 -> (target as g0_2).let { (o as s0).q(it.a.K) }
        4 -> (target as l0_2).let { (o as s0).F(it) }
        5 -> (target as f1.c_2).let { (o as s0).H(it) }
        6 -> (target as d1.n_2).let { (o as s0).c(it) }
        else -> (target as j1_2).let { (o as s0).K(it) }
    }

    override fun l(o: Exception) {
        // The error is logged even when no listener is present; the listener call is skipped when
        // target is null.
        val listener = target as g5.a_2?
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        listener?.a(g5.b_2.errorWhileAcquiringPosition)
    }

    override fun onComplete(o: h7.h_2) {
        when (kind) {
            0 -> (target as h.a_2).run {
                // An unsuccessful task or a null result both lead to C(); otherwise c receives
                // true when the states object is present and D or E is set.
                if (!o.f()) { C(); return }
                val response = o.d() as c7.g_2?
                if (response != null) {
                    val states = (response.a as c7.h_2).E
                    val isAnyPermissionGranted = states != null && (states.D || states.E)
                    (E as gb.j_2).c(isAnyPermissionGranted)
                } else {
                    C()
                }
            }
            1 -> h8.j0_2.b(target as Intent)
            2 -> (target as h8.l0_2).b.d(null)
            // cancel(false) does not interrupt a task that is already running.
            3 -> (target as ScheduledFuture<*>).cancel(false)
            else -> (target as lb.g_2).run {
                // A successful task passes its result to c; a failed one passes its exception to
                // a.
                if (o.f()) c(o.d())
                else a(o.c())
            }
        }
    }

    /**
     * Each branch reads its arguments by position from the list, makes one call, and always calls
     * callback.h: one value on success and another built from the caught Throwable, which includes
     * Errors as well as Exceptions.
     */
    override fun p(o: Any?, callback: u5.a_2): Unit = when (kind) {
        7 -> (target as vb.g0_2).run {
            val message = (o as List<*>)[0] as Message
            callback.h(try {
                message.sendToTarget()
                fb.a_2.L(null)
            } catch (e: Throwable) { fb.a_2.f(e) })
        }
        8 -> (target as vb.q_2).run {
            val listener = (o as List<*>)[0] as WebChromeClient.CustomViewCallback
            callback.h(try {
                listener.onCustomViewHidden()
                fb.a_2.L(null)
            } catch (e: Throwable) { fb.a_2.f(e) })
        }
        9 -> (target as vb.w_2).run {
            val identifier = (o as List<*>)[0] as Long
            callback.h(try {
                ((a as f1_2).c as vb.c_2).a(identifier, v_2(this))
                fb.a_2.L(null)
            } catch (e: Throwable) { fb.a_2.f(e) })
        }
        10 -> (target as c0_2).run {
            val args = o as List<*>
            // The four arguments are taken in order origin, allow, retain to match
            // GeolocationPermissions.Callback.invoke.
            val permissionCallback = args[0] as GeolocationPermissions.Callback
            val origin = args[1] as String
            val allow = args[2] as Boolean
            val retain = args[3] as Boolean
            callback.h(try {
                permissionCallback.invoke(origin, allow, retain)
                fb.a_2.L(null)
            } catch (e: Throwable) { fb.a_2.f(e) })
        }
        else -> (target as f0_2).run {
            val viewId = (o as List<*>)[0] as Long
            val url = o[1] as String
            callback.h(try {
                ((a as f1_2).c as vb.c_2).a(viewId, e0_2(url, this))
                fb.a_2.L(null)
            } catch (e: Throwable) { fb.a_2.f(e) })
        }
    }

    override fun s(o: h7.h_2): Any? = (target as r_2).run {
        val task = o as h7.o_2
        // Under the task's lock, G rejects an unfinished task. A cancelled task throws
        // CancellationException, an IOException failure is rethrown unchanged and any other
        // failure is wrapped in h7.f_2. Otherwise the result in task.e is returned.
        val result = synchronized(task.a) {
            rd.b_2.G("Task is not yet complete", task.c)
            if (task.d) throw CancellationException("Task is already canceled.")
            (task.f as? IOException)?.let { throw it }
            task.f?.let { throw h7.f_2(it) }
            task.e
        }
        val bundle = (result as Bundle?) ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var token = bundle.getString("registration_id")
        // The token falls back to "unregistered" when "registration_id" is absent, and the error
        // key is read only if both are null: {"error":"RST"} gives INSTANCE_ID_RESET,
        // {"error":"X"} gives IOException("X"), and no error key gives SERVICE_NOT_AVAILABLE after
        // logging.
        if (token == null && (bundle.getString("unregistered").also { token = it } == null)) {
            val error = bundle.getString("error")
            if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
            if (error != null) throw IOException(error)
            Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        token
    }
}
