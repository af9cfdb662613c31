/*
 * Sets or clears system bar appearance bits 8 and 16 through setSystemBarsAppearance. Its second
 * argument is the mask of bits to change, and the first gives their new values.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class WindowInsetsControllerHelper {
    public static void clearAllAppearance(WindowInsetsController windowInsetsController) {
        // The mask 8 | 16 = 24 covers both bits and the value 0 clears them; other appearance bits
        // stay as they were.
        windowInsetsController.setSystemBarsAppearance(0, 8 | 16);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Value equals mask, so bit 8 is turned on. The methods below follow the same pattern:
        // value 0 clears the masked bit.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
