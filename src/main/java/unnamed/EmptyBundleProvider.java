/*
 * Acts as a state provider whose getBundle call ends by throwing NullPointerException.
 */
package unnamed;

import android.os.Bundle;

public final class EmptyBundleProvider implements StateRegistry.StateProvider {
    @Override
    public final Bundle getBundle() {
        new Bundle();
        throw null;
    }
}
