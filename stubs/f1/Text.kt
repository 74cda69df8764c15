// Stand-in for Media3 text: the cue group that a player event carries.
package f1

class c_2
