// Stand-in for the Flutter engine's key event response.
package z0

interface h_2 { fun g(handled: Boolean) }
