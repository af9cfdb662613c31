/*
 * Function from a DynamicScheme to the value of one MaterialDynamicColors static method, chosen by
 * an index fixed at construction. Indexes 0 through 28 each select their own call. Every other
 * int, negatives included, falls through to M0, so an out-of-range index gives a result rather
 * than an error.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorSelector implements Function {

    /**
     * Final and set only by the constructor, so one instance always applies the same call. Its
     * only meaning is which branch of the switch below it selects.
     */
    public final int colorIndex;

    @Override
    public final Object apply(Object obj) {
        // Each branch casts the argument, so anything but a DynamicScheme throws
        // ClassCastException whatever the index. Because the class implements the raw Function
        // type, callers get back Object and must cast it themselves.
        switch (colorIndex) {
            case 0:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.E0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.p((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.T1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.z0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.Y((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.W0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.I((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.H((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.w((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.I1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.y1((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.R0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.D0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.i1((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.z((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.M1((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.l1((DynamicScheme) obj);
            // The default covers 29 and above as well as negative values, so adding a case changes
            // what one of those indexes returns.
            default:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
        }
    }

    /**
     * Example: new DynamicColorSelector(2).apply(scheme) returns MaterialDynamicColors.i(scheme).
     * new DynamicColorSelector(40) behaves like any other index past 28 and returns M0(scheme).
     */
    public DynamicColorSelector(int i) {
        this.colorIndex = i;
    }
}
