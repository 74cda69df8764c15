// Stand-in for the Flutter engine's message reply.
package u5

interface a_2 { fun h(o: Any?) }
