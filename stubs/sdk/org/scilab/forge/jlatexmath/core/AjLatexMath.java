// Stand-in for the jlatexmath Android renderer setup: nothing renders LaTeX here, so init and colour are no-ops.
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public class AjLatexMath {
    public static void init(Context context) {
    }

    public static void setColor(int color) {
    }
}
