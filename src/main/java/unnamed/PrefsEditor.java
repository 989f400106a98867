/*
 * Opens a fresh editor on the app's private preferences file. Callers chain their puts and then
 * must call apply or commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Editor of the app's preferences, "sp_loyalty_card".
 */
public final class PrefsEditor {
    private PrefsEditor() {
    }

    public static SharedPreferences.Editor createEditor(Context context) {
        return context.getSharedPreferences("sp_loyalty_card", Context.MODE_PRIVATE).edit();
    }
}
