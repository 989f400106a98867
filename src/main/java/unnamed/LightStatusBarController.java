/*
 * Switches the window's status bar between light and non-light appearance through window flags and
 * decor view visibility bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class LightStatusBarController extends SystemBarController {
    @Override
    public final void setLightStatusBar(boolean isLight) {
        if (isLight) {
            // Clear translucent status, draw system bar backgrounds, set the light status bar flag
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            return;
        }
        View decorView2 = this.window.getDecorView();
        // Masking with -8193 clears only the light status bar bit; the window flags changed in the
        // light branch are left as they are.
        decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
    }

    public LightStatusBarController(Window window, View view) {
        super(window);
    }
}
