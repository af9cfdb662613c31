/*
 * Adapts three static color helpers to java.util.function.Function: the first argument is bound at
 * construction and the second arrives through apply. Index 0 pairs a TonalPalette with a
 * DynamicScheme, and index 1 pairs an Hct with a DynamicScheme. Any other index pairs a
 * TemperatureCache with an Hct. target and the argument to apply must have those types, or the
 * casts throw.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    public final int caseIndex;
    public final Object target;

    public DynamicColorFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        switch (caseIndex) {
            case 0:
                return DynamicColor.b((TonalPalette) target, (DynamicScheme) o);
            case 1:
                return DynamicColor.a((Hct) target, (DynamicScheme) o);
            default:
                return TemperatureCache.a((TemperatureCache) target, (Hct) o);
        }
    }
}
