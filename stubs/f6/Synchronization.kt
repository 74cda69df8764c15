// Stand-in for the log transport's critical-section callback.
package f6

interface b_2 { fun c(): Any? }
