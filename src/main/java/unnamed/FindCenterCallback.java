/*
 * Handles the reply to an account lookup by e-mail in ForgotPasswordAuthActivity. The list is
 * stored on the activity first, because a pick in the chooser is resolved by its index in that
 * stored list. A null or empty list shows a notice; otherwise each account is listed for picking.
 * onFinish clears the requesting flag and dismisses the progress dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.ShopByEmail;
import com.valritor.virgonails.ui.ForgotPasswordAuthActivity;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of the account search by e-mail: the accounts found are listed to pick the one whose
 * password is reset, or the user is told that no account uses the e-mail.
 */
public final class FindCenterCallback extends ApiCallback<List<ShopByEmail>> {
    private final ForgotPasswordAuthActivity activity;

    public FindCenterCallback(ForgotPasswordAuthActivity activity, Retrofit retrofit) {
        super(activity, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShopByEmail> body, Response<List<ShopByEmail>> response) {
        activity.emailCenters = body;
        // Null and empty are both treated as no match, and the chooser is not shown.
        if (body == null || body.isEmpty()) {
            new AlertDialog.Builder(activity, R.style.LightDialog)
                    .setMessage(R.string.no_account_found)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        String[] accounts = new String[body.size()];
        for (int i = 0; i < accounts.length; i++) {
            // Labels keep the list's order, so row i is body.get(i). For example, user "u1" at
            // shop "Shop A" becomes "u1 - Shop A".
            accounts[i] = body.get(i).getUserName() + " - " + body.get(i).getShopName();
        }
        new AlertDialog.Builder(activity, R.style.LightDialog)
                .setTitle(R.string.choose_account)
                .setItems(accounts, activity.clickListener)
                .show();
    }

    @Override
    public void onFinish() {
        activity.requesting = false;
        activity.progressDialog.dismiss();
    }
}
