/*
 * Reacts to the server's reply to a password change from ChangePasswordActivity. On success it
 * rewrites the current account's stored password from the new-password field, saves that account,
 * shows a toast and closes the screen. onFinish clears the submitting flag, dismisses the progress
 * dialog and re-enables the change button.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Customer;
import com.valritor.virgonails.ui.ChangePasswordActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of the password change: the remembered password follows the new one and the screen
 * closes; the form is usable again after any answer.
 */
public final class ChangePasswordCallback extends ApiCallback<Customer> {
    private final ChangePasswordActivity activity;

    public ChangePasswordCallback(ChangePasswordActivity activity, Retrofit retrofit) {
        super(activity, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Customer body, Response<Customer> response) {
        Authentication authentication = AuthStorage.getAuthentication(activity);
        // With no current account stored, nothing is rewritten, but the toast and finish still
        // run.
        if (authentication != null) {
            String password = ((EditText) activity.findCachedView(ViewIds.etNewPass)).getText().toString();
            PasswordCodec.Companion codec = PasswordCodec.Companion;
            // The new password is encoded, prefixed with the codec's salt, and encoded again
            // before it is stored.
            authentication.setPassword(codec.encode(codec.getSalt() + codec.encode(password)));
            // The account keeps its customer id, so saveAuthentication keeps it current with its
            // added time and biometric choice.
            AuthStorage.saveAuthentication(activity, authentication);
        }
        Toast.makeText(activity, R.string.change_password_success, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.submitting = false;
        activity.progressDialog.dismiss();
        ((Button) activity.findCachedView(ViewIds.btnChangePassword)).setEnabled(true);
    }
}
