/*
 * Handles a pick in the account chooser. The chosen entry's user name is copied into the
 * activity's shared reset request, which is then sent through the activity's API. The requesting
 * flag blocks overlapping requests. Success shows a toast with the request's e-mail and closes the
 * screen, and onFinish clears the flag and the progress dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.RequestPassword;
import com.valritor.virgonails.ui.ForgotPasswordAuthActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The pick of an account found by e-mail: its password reset is requested.
 */
public final class ForgotPasswordListener implements DialogInterface.OnClickListener {
    public final ForgotPasswordAuthActivity activity;

    public ForgotPasswordListener(ForgotPasswordAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tap is ignored while a lookup or reset is in flight; FindCenterCallback clears the
        // same flag when it finishes.
        if (activity.requesting) {
            return;
        }
        activity.requesting = true;
        activity.progressDialog.show();
        // which is the tapped row's index. It matches emailCenters because the labels were built
        // in that list's order.
        activity.requestBody.setUsername(activity.emailCenters.get(which).getUserName());
        Call<RequestPassword> call = activity.api.requestResetPassword(activity.requestBody);
        // The call is stored on the activity before it is queued.
        activity.requestPasswordCall = call;
        call.enqueue(new ApiCallback<RequestPassword>(activity, activity.retrofit) {
            @Override
            public void onSuccess(RequestPassword body, Response<RequestPassword> response) {
                Toast.makeText(activity, activity.getString(R.string.reset_password_sent, activity.requestBody.getEmail()),
                        Toast.LENGTH_LONG).show();
                activity.finish();
            }

            @Override
            public void onFinish() {
                activity.requesting = false;
                activity.progressDialog.dismiss();
            }
        });
    }
}
