// Stand-in for Media3's cue encoder: a sample's text as UTF-8.
package x1

object a_2 {
    fun n(cues: List<String>, duration: Long): ByteArray = cues.joinToString("\n").toByteArray(Charsets.UTF_8)
}
