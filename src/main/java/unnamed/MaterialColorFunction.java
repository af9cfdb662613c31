/*
 * Exposes one of thirty MaterialDynamicColors static helpers as a Function that takes a
 * DynamicScheme and returns the helper's result. Every helper is called with one bound
 * MaterialDynamicColors instance as its first argument. caseIndex is set at construction and picks
 * the helper: indices 0 to 28 have explicit cases, and all others fall through to J. The argument
 * to apply must be a DynamicScheme, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {

    /**
     * Never changes after construction, so one instance always calls the same helper.
     */
    public final int caseIndex;
    /**
     * Passed as the first argument to every helper, so all calls from this instance share it.
     */
    public final MaterialDynamicColors colors;

    public MaterialColorFunction(MaterialDynamicColors colors, int caseIndex) {
        this.caseIndex = caseIndex;
        this.colors = colors;
    }

    @Override
    public Object apply(Object dynamicScheme) {
        // Each call does one cast and one static call and returns that call's result unchanged;
        // the switch keeps no state between calls.
        switch (caseIndex) {
            case 0:
                return MaterialDynamicColors.Z1(colors, (DynamicScheme) dynamicScheme);
            case 1:
                return MaterialDynamicColors.C(colors, (DynamicScheme) dynamicScheme);
            case 2:
                return MaterialDynamicColors.A1(colors, (DynamicScheme) dynamicScheme);
            case 3:
                return MaterialDynamicColors.Q1(colors, (DynamicScheme) dynamicScheme);
            case 4:
                return MaterialDynamicColors.L1(colors, (DynamicScheme) dynamicScheme);
            case 5:
                return MaterialDynamicColors.g1(colors, (DynamicScheme) dynamicScheme);
            case 6:
                return MaterialDynamicColors.i0(colors, (DynamicScheme) dynamicScheme);
            case 7:
                return MaterialDynamicColors.m(colors, (DynamicScheme) dynamicScheme);
            case 8:
                return MaterialDynamicColors.K1(colors, (DynamicScheme) dynamicScheme);
            case 9:
                return MaterialDynamicColors.B0(colors, (DynamicScheme) dynamicScheme);
            case 10:
                return MaterialDynamicColors.V0(colors, (DynamicScheme) dynamicScheme);
            case 11:
                return MaterialDynamicColors.D(colors, (DynamicScheme) dynamicScheme);
            case 12:
                return MaterialDynamicColors.B(colors, (DynamicScheme) dynamicScheme);
            case 13:
                return MaterialDynamicColors.o0(colors, (DynamicScheme) dynamicScheme);
            // Cases run in index order with no gaps from 0 to 28, so the index alone identifies
            // the helper.
            case 14:
                return MaterialDynamicColors.X1(colors, (DynamicScheme) dynamicScheme);
            case 15:
                return MaterialDynamicColors.m1(colors, (DynamicScheme) dynamicScheme);
            case 16:
                return MaterialDynamicColors.H0(colors, (DynamicScheme) dynamicScheme);
            case 17:
                return MaterialDynamicColors.y(colors, (DynamicScheme) dynamicScheme);
            case 18:
                return MaterialDynamicColors.z1(colors, (DynamicScheme) dynamicScheme);
            case 19:
                return MaterialDynamicColors.S(colors, (DynamicScheme) dynamicScheme);
            case 20:
                return MaterialDynamicColors.o(colors, (DynamicScheme) dynamicScheme);
            case 21:
                return MaterialDynamicColors.Z0(colors, (DynamicScheme) dynamicScheme);
            case 22:
                return MaterialDynamicColors.E1(colors, (DynamicScheme) dynamicScheme);
            case 23:
                return MaterialDynamicColors.Q(colors, (DynamicScheme) dynamicScheme);
            case 24:
                return MaterialDynamicColors.u(colors, (DynamicScheme) dynamicScheme);
            case 25:
                return MaterialDynamicColors.S1(colors, (DynamicScheme) dynamicScheme);
            case 26:
                return MaterialDynamicColors.f0(colors, (DynamicScheme) dynamicScheme);
            case 27:
                return MaterialDynamicColors.x(colors, (DynamicScheme) dynamicScheme);
            case 28:
                return MaterialDynamicColors.e1(colors, (DynamicScheme) dynamicScheme);
            // Reached by 29 and by any index outside 0 to 28, negatives included, so an
            // out-of-range index returns J's result instead of failing.
            default:
                return MaterialDynamicColors.J(colors, (DynamicScheme) dynamicScheme);
        }
    }
}
