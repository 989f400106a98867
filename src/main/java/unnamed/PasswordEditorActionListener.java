/*
 * Lets the keyboard's action key on the password field submit the login form.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valritor.virgonails.ui.LoginActivity;

/**
 * The keyboard's action on the password field logs in.
 */
public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;

    public PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any action id or key event logs in. Returning true consumes the action so the keyboard
        // does not handle it as well.
        activity.onLoginClick();
        return true;
    }
}
