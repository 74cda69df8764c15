/*
 * Tests TaskDispatcher under Robolectric by building it from a target object and an integer kind,
 * then calling the method that kind is expected to answer to. Targets are mostly the stub types,
 * along with real Android and JDK objects: a local HttpServer, a SQLite event store, the main
 * Looper, a wake lock and a scheduled executor. Each test records callbacks or return values in
 * call order and compares them with one fixed expected list, so the order of TaskDispatcher's
 * calls matters as much as the values.
 */
package app.dispatch

import android.content.Intent
import android.database.DatabaseUtils
import android.database.MatrixCursor
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.common.collect.ImmutableList
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds an h7.o_2 already marked complete (c = true). By the stub's f(), it counts as
     * successful only when it is neither canceled nor carrying a failure, so task() with no
     * arguments is a successful task whose result is null.
     */
    private fun task(result: Any? = null, failure: Exception? = null, canceled: Boolean = false) =
        h7.o_2().apply { c = true; d = canceled; e = result; f = failure }

    /**
     * NoDefault has no no-argument constructor, yet kind 0's construct() is expected to return an
     * instance of it.
     */
    class NoDefault(val x: Int)
    /**
     * The initializer always throws, which gives the Constructor path (kind 1) a failure to
     * report.
     */
    class Throws { init { throw IllegalStateException("boom") } }

    @Test fun uploadsLogs() {
        var received = ""
        var key: String? = null
        // Port 0 lets the OS choose a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Decompresses the gzip request body, records the API key header, and answers 200 with a
        // gzip body whose nextRequestWaitMillis of 42 should come back as the response's c field.
        server.createContext("/ok") { x ->
            received = GZIPInputStream(x.requestBody).reader().readText()
            key = x.requestHeaders.getFirst("X-Goog-Api-Key")
            val body = ByteArrayOutputStream().also { GZIPOutputStream(it).use { z -> z.write("""{"nextRequestWaitMillis":42}""".toByteArray()) } }
            x.responseHeaders.add("Content-Encoding", "gzip")
            x.sendResponseHeaders(200, body.size().toLong())
            x.responseBody.use { it.write(body.toByteArray()) }
        }
        // Answers 302 with a Location header and no body (length -1), so the redirect target is
        // expected in the response's b field.
        server.createContext("/moved") { x ->
            x.responseHeaders.add("Location", "http://127.0.0.1/new")
            x.sendResponseHeaders(302, -1)
            x.close()
        }
        server.start()
        // The port is bound and then released at once, so nothing listens on it and the connection
        // fails; the test expects that failure to map to status 500.
        val closed = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        fun post(port: Int, path: String, body: Any?) = TaskDispatcher(w5.d_2(v7.a_2(), 5000), 21)
            .apply(w5.b_2(URL("http://127.0.0.1:$port$path"), body, "k")) as w5.c_2
        try {
            val ok = post(server.address.port, "/ok", mapOf("events" to listOf(1, 2)))
            // b is null because the 200 reply carries no Location header, and 42 comes from the
            // parsed gzip body.
            assertEquals("200 null 42", "${ok.a} ${ok.b} ${ok.c}")
            assertEquals(2, JSONObject(received).getJSONArray("events").length())
            assertEquals("k", key)
            val moved = post(server.address.port, "/moved", mapOf<String, Any>())
            assertEquals(302 to URL("http://127.0.0.1/new"), moved.a to moved.b)
            assertEquals(500, post(closed, "/ok", mapOf<String, Any>()).a)
            // The v7 encoder stub throws for anything that is not a Map or a Collection, so the
            // expected 400 reflects the encoding failure rather than the 302 this path would
            // otherwise give.
            assertEquals(400, post(server.address.port, "/moved", "not a map").a)
        } finally {
            server.stop(0)
        }
    }

    @Test fun keepsEventStore() {
        // The clock is fixed at 10_000 ms and the retention at 1_000 ms, so the cutoff is 9_000.
        // Of the rows below, 8000 is deleted and 9500 is kept: one deletion, one row left.
        val store = e6.j_2(context, g6.b_2 { 10_000L }, e6.a_2(1_000L))
        val db = store.b()
        db.execSQL("INSERT INTO events VALUES (8000), (9500)")
        assertEquals(1, TaskDispatcher(store, 22).c())
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "events"))

        // Three rows across two log sources. Kind 24 is expected to group them per source as
        // (reason, count) pairs in row order, in the way DroppedEventsReader does, and to wrap the
        // map in b6.a_2.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 3), ('a', 2, 4), ('b', 1, 5)")
        val metrics = TaskDispatcher(store, 24).c() as b6.a_2
        assertEquals(mapOf("a" to listOf(1 to 3L, 2 to 4L), "b" to listOf(1 to 5L)), metrics.a)
        // Kind 23 over d6.i_2 is expected to return null and leave log_event_dropped empty.
        assertNull(TaskDispatcher(d6.i_2(store), 23).c())
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))

        // Each backend name is expected to reach the scheduler once, in table order, with attempt
        // 1 and force false.
        db.execSQL("INSERT INTO transport_contexts VALUES ('x'), ('y')")
        val scheduled = mutableListOf<String>()
        val scheduler = object : d6.d_2 {
            override fun a(context: y5.k_2, attempt: Int, force: Boolean) { scheduled += "${context.a} $attempt $force" }
        }
        TaskDispatcher(d6.j_2(store, scheduler), 0).c()
        assertEquals(listOf("x 1 false", "y 1 false"), scheduled)

        // Event 1 has two metadata pairs and event 2 has one. apply is expected to fill the map
        // with a set per event_id and to return null.
        val rows = MatrixCursor(arrayOf("event_id", "name", "value"))
        listOf(arrayOf<Any>(1L, "k", "v"), arrayOf<Any>(1L, "n", "w"), arrayOf<Any>(2L, "k", "u")).forEach(rows::addRow)
        val metadata = HashMap<Long, MutableSet<e6.i_2>>()
        assertNull(TaskDispatcher(metadata, 0).apply(rows))
        assertEquals(mapOf(1L to setOf(e6.i_2("k", "v"), e6.i_2("n", "w")), 2L to setOf(e6.i_2("k", "u"))), metadata)
    }

    @Test fun readsMessagingToken() {
        fun token(task: h7.o_2) = runCatching { TaskDispatcher(q.r_2(), 0).s(task) }
        fun answer(key: String, value: String) = task(Bundle().apply { putString(key, value) })
        assertEquals("t", token(answer("registration_id", "t")).getOrThrow())
        assertEquals("u", token(answer("unregistered", "u")).getOrThrow())
        // An error of "RST" is expected to become INSTANCE_ID_RESET, any other error text to pass
        // through unchanged, and a Bundle with none of these keys to give SERVICE_NOT_AVAILABLE.
        val messages = listOf(answer("error", "RST"), answer("error", "E"), task(Bundle()))
            .map { token(it).exceptionOrNull() as IOException }.map { it.message }
        assertEquals(listOf("INSTANCE_ID_RESET", "E", "SERVICE_NOT_AVAILABLE"), messages)
        assertTrue(token(task(canceled = true)).exceptionOrNull() is CancellationException)
        val io = IOException("io")
        // An IOException failure is rethrown as the same instance, while other failures (next)
        // come back wrapped in h7.f_2.
        assertSame(io, token(task(failure = io)).exceptionOrNull())
        val other = IllegalStateException()
        val wrapped = token(task(failure = other)).exceptionOrNull()
        assertTrue(wrapped is h7.f_2 && wrapped.cause === other)
    }

    @Test fun constructsObjects() {
        assertTrue(TaskDispatcher(NoDefault::class.java, 0).construct() is NoDefault)
        assertTrue(TaskDispatcher(ArrayList::class.java.getConstructor(), 1).construct() is ArrayList<*>)
        // The cause is expected to be the IllegalStateException itself, carrying "boom", and not a
        // reflection wrapper, whose own message would be null.
        val e = assertThrows(RuntimeException::class.java) { TaskDispatcher(Throws::class.java.getConstructor(), 1).construct() }
        assertEquals("boom", e.cause!!.message)
    }

    @Test fun repliesToKeyEvents() {
        val seen = mutableListOf<Boolean>()
        // The outer dispatcher is expected to read "handled" and pass it on. An explicit false, a
        // null reply and a missing key all give false.
        val reply = TaskDispatcher(TaskDispatcher(object : z0.h_2 { override fun g(handled: Boolean) { seen += handled } }, 0), 0)
        listOf(JSONObject("""{"handled":true}"""), JSONObject("""{"handled":false}"""), null, JSONObject()).forEach(reply::h)
        assertEquals(listOf(true, false, false, false), seen)
    }

    @Test fun handlesHostApiCalls() {
        val replies = mutableListOf<Any?>()
        val callback = object : u5.a_2 { override fun h(o: Any?) { replies += o } }
        val calls = mutableListOf<Any>()
        val manager = vb.c_2()
        val handler = Handler(Looper.getMainLooper()) { calls += it.what; true }
        fun call(kind: Int, target: Any, vararg args: Any) = TaskDispatcher(target, kind).p(args.toList(), callback)
        // Kinds 7 to 11 each target a different host API. Each successful call is expected to
        // reply with fb.a_2.L(null), which is a one-element list [null].
        call(7, vb.g0_2(), Message.obtain(handler, 5))
        call(8, vb.q_2(), WebChromeClient.CustomViewCallback { calls += "hidden" })
        val host = vb.w_2(vb.f1_2(manager))
        call(9, host, 3L)
        call(10, vb.c0_2(), GeolocationPermissions.Callback { o, a, r -> calls += "$o $a $r" }, "https://a", true, false)
        val web = vb.f0_2(vb.f1_2(manager))
        call(11, web, 4L, "https://b")
        // The Message sent to the handler is delivered only when the main looper idles, which is
        // why its what value, 5, comes last in calls.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hidden", "https://a true false", 5), calls)
        assertEquals(List(5) { listOf(null) }, replies)
        // Identifiers 3 and 4 are expected to be registered in the instance manager, wrapping host
        // and web in v_2 and e0_2.
        assertSame(host, (manager.b[3L] as vb.v_2).a)
        assertEquals("https://b" to web, (manager.b[4L] as vb.e0_2).let { it.a to it.b })
        call(8, vb.q_2(), WebChromeClient.CustomViewCallback { throw IllegalStateException("gone") })
        // A throwing callback is expected to produce fb.a_2.f's list of class name, message and
        // stack trace. Only the first two entries are compared, because the trace varies.
        assertEquals(listOf("IllegalStateException", "gone"), (replies.last() as List<*>).take(2))
        assertEquals(6, replies.size)
    }

    @Test fun reportsLocation() {
        val events = mutableListOf<Any?>()
        val location = Location("gps")
        TaskDispatcher(object : LocationReceiver { override fun b(location: Location) { events += location } }, 18).d(location)
        TaskDispatcher(object : g5.a_2 { override fun a(error: g5.b_2) { events += error } }, 0).l(Exception())
        val request = object : h.a_2 {
            override val E = object : gb.j_2 { override fun c(o: Boolean) { events += o } }
            override fun C() { events += "C" }
        }
        // Expected outcomes in order: a failed task calls C(); settings (true,false) and
        // (false,true) each report true; (false,false) reports false; and a null result calls C()
        // again.
        listOf(task(failure = Exception()), task(c7.g_2(c7.h_2(c7.i_2(true, false)))), task(c7.g_2(c7.h_2(c7.i_2(false, true)))),
            task(c7.g_2(c7.h_2(c7.i_2(false, false)))), task()).forEach { TaskDispatcher(request, 0).onComplete(it) }
        // Kind 1 is expected to hand the receiver its own f value, which is "f".
        TaskDispatcher(object : f_2 { override val f = "f"; override fun g(o: Any?) { events += o } }, 1).d(c7.g_2(null))
        assertEquals(listOf(location, g5.b_2.errorWhileAcquiringPosition, "C", true, true, false, "C", "f"), events)
    }

    @Test fun completesTasks() {
        val lock = context.getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t").apply { acquire() }
        // Registers the lock under id 7 so that completion can find it through the intent's
        // wake_lock_id extra and release it.
        h8.j0_2.a[7] = lock
        TaskDispatcher(Intent().putExtra("wake_lock_id", 7), 1).onComplete(task())
        assertFalse(lock.isHeld || 7 in h8.j0_2.a)
        val seen = mutableListOf<Any?>()
        TaskDispatcher(h8.l0_2(object : h7.e_2 { override fun d(o: Any?) { seen += "d $o" } }), 2).onComplete(task())
        val executor = ScheduledThreadPoolExecutor(1)
        val future = executor.schedule({}, 1, TimeUnit.HOURS)
        // Kind 3 is expected to cancel the future, which is scheduled an hour ahead so that it
        // cannot have run yet.
        TaskDispatcher(future, 3).onComplete(task())
        executor.shutdownNow()
        assertTrue(future.isCancelled)
        val result = object : lb.g_2 {
            override fun c(o: Any?) { seen += o }
            override fun a(e: Exception?) { seen += e }
        }
        val failure = Exception()
        // A success is expected to go to c with its result, and a failure to go to a with its
        // exception.
        listOf(task("r"), task(failure = failure)).forEach { TaskDispatcher(result, 4).onComplete(it) }
        assertEquals(listOf("d null", "r", failure), seen)
    }

    @Test fun drivesPlayer() {
        val written = mutableListOf<Long>()
        val sink = object : d3.h_2() { override fun b(sample: d3.g_2) { written += sample.a } }
        fun cue(start: Long) = d3.a_2(10L, start, listOf("hi"))
        // The first cue is sent while k still holds its initial value, and start 5 is written.
        TaskDispatcher(sink, 15).accept(cue(5))
        sink.k = 20
        // With k at 20, all three cues still land in d, but start 10 is expected not to reach b
        // while start 20 does.
        listOf(10L, 20L).forEach { TaskDispatcher(sink, 15).accept(cue(it)) }
        assertEquals(3, sink.d.size)
        assertEquals(listOf(5L, 20L), written)
        val frames = ImmutableList.builder<d3.a_2>()
        TaskDispatcher(frames, 0).accept(cue(1))
        assertEquals(1, frames.build().size)
        val errors = mutableListOf<Exception>()
        val error = Exception()
        TaskDispatcher(error, 9).accept(object : p1.o_2 { override fun e(e: Exception) { errors += e } })
        assertEquals(listOf(error), errors)

        fun codec(mime: String, supports: Boolean) = object : t1.m_2(mime) { override fun c(format: d1.s_2, strict: Boolean) = supports }
        val format = TaskDispatcher(d1.s_2("video/x;codecs=1"), 0)
        // The format's full type with codecs matches the first codec exactly. The second is
        // expected to match on the part before ';'. A different type, or a codec whose c returns
        // false, scores 0.
        val scores = listOf(codec("video/x;codecs=1", true), codec("video/x", true), codec("video/y", true), codec("video/x", false)).map(format::e)
        assertEquals(listOf(1, 1, 0, 0), scores)

        val seek = TaskDispatcher(i2.u_2(44100, 88200), 0)
        // Per the stub, e is the sample rate (44100) and j the sample count (88200). One second
        // maps to 44100 samples, three seconds (132300) clamps to j - 1 = 88199, and a negative
        // time clamps to 0.
        assertEquals(listOf(44100L, 88199L, 0L), listOf(1_000_000L, 3_000_000L, -1_000_000L).map(seek::f))

        val infos = TaskDispatcher(d2.j_2(), 0).g(2, d1.a1_2(2), intArrayOf(4, 3)).map { it as d2.g_2 }
        // Renderer 2, a group of length 2 and support values {4, 3} are expected to give one
        // d2.g_2 per track: a is the renderer, c the track index and e its support value.
        assertEquals(listOf(listOf(2, 0, 4), listOf(2, 1, 3)), infos.map { listOf(it.a, it.c, it.e) })

        val heard = mutableListOf<Any>()
        val listener = object : d1.s0 {
            override fun G(o: d1.g_2) { heard += o }
            override fun q(o: d1.j0_2) { heard += o }
            override fun s(o: List<*>) { heard += o }
            override fun F(o: d1.l0_2) { heard += o }
            override fun H(o: f1.c_2) { heard += o }
            override fun c(o: d1.n_2) { heard += o }
            override fun K(o: d1.j1_2) { heard += o }
        }
        val changed = d1.j0_2()
        val values = listOf(d1.g_2(), d1.j0_2(), listOf(1), k1.g0_2(k1.h0_2(changed)), d1.l0_2(), f1.c_2(), d1.n_2(), d1.j1_2())
        // Each value's list index is used as its kind. Kind 3's wrapped k1.g0_2 is expected to
        // deliver the inner d1.j0_2, which is why index 3 of the expected list is replaced by
        // changed.
        values.forEachIndexed { kind, value -> TaskDispatcher(value, kind).invoke(listener) }
        assertEquals(values.toMutableList().apply { set(3, changed) }, heard)
    }

    @Test fun matchesViews() {
        val view = Button(context)
        // Button is a TextView, so a match against any listed class is expected to return true. An
        // empty class array matches nothing.
        assertTrue(TaskDispatcher(arrayOf<Class<*>>(ImageView::class.java, TextView::class.java), 0).b(view))
        assertFalse(TaskDispatcher(arrayOf<Class<*>>(ImageView::class.java), 0).b(view))
        assertFalse(TaskDispatcher(arrayOf<Class<*>>(), 0).b(view))
        val web = io.flutter.view.g_2()
        assertTrue(TaskDispatcher(web, 0).isSameView(web))
        // A separate g_2 instance is expected not to count as the same view.
        assertFalse(TaskDispatcher(web, 0).isSameView(io.flutter.view.g_2()))
    }
}
