// Stand-in for the Flutter geolocator plug-in's errors and error callback.
package g5

enum class b_2 { errorWhileAcquiringPosition }
interface a_2 { fun a(error: b_2) }
