// Stand-in for the Flutter engine's web view.
package io.flutter.view

class g_2
