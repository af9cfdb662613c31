/*
 * Maps a DynamicScheme to one MaterialDynamicColors result, with the same shape as
 * DynamicColorSelector but a different table of methods. The constructor fixes an index, cases 0
 * to 28 each name one call, and the default sends every other value to v.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelectorAlt implements Function {

    /**
     * Set once. Since apply reads nothing else, two instances with equal indexes behave the same.
     */
    public final int colorIndex;

    @Override
    public final Object apply(Object obj) {
        // Each branch casts the input to DynamicScheme, so a wrong input type fails with
        // ClassCastException even when the index is valid. The Object result needs a cast at the
        // caller.
        switch (colorIndex) {
            case 0:
                return MaterialDynamicColors.j1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.k1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.A((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.I0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.N0((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.D1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.O((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.q0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.x1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.s1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            // Negative indexes and those above 28 land here, so an unexpected index yields
            // v(scheme) instead of failing.
            default:
                return MaterialDynamicColors.v((DynamicScheme) obj);
        }
    }

    /**
     * Example: index 0 gives j1(scheme), 28 gives c2(scheme), and both -1 and 29 give v(scheme).
     * Index 0 selects e0, j1 and Z in the three selector classes, so an index has no meaning
     * outside its own class.
     */
    public DynamicColorSelectorAlt(int i) {
        this.colorIndex = i;
    }
}
