package unnamed;

import android.view.View;

/**
 * Receives taps on an account row and the choice of an account.
 */
public interface AccountActionListener {
    void onAccountClick(View view, int position);

    void onAccountSelected(int position);
}
