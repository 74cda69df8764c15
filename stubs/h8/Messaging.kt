// Stand-in for Firebase Messaging pieces: plain values, a task listener holder and the wake locks of started intents.
package h8

import android.content.Intent
import android.os.PowerManager

class a0_2(val a: Int)
class l0_2(val b: h7.e_2)

object j0_2 {
    val a = HashMap<Int, PowerManager.WakeLock>()
    fun b(intent: Intent) {
        a.remove(intent.getIntExtra("wake_lock_id", 0))?.release()
    }
}
