// Stand-in for the Flutter plug-ins' view matcher.
package wb

import android.view.View

interface b_2 { fun b(view: View): Boolean }
