/*
 * Routes the home card's popup menu choices. The navigation items go to the fragment's host
 * through MainNavigator, and subscribe toggles the customer's notification subscription on the
 * server. The toggle reads the fragment's loaded customer and shows the fragment's progress dialog
 * while it runs. Once it succeeds, it reloads the customer so the card shows the new state.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.SubscribeToken;
import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;

import retrofit2.Response;

/**
 * The home card's menu: subscribe or unsubscribe the customer's notifications, switch account,
 * settings, appointments and feedback.
 */
public final class SubscribeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CustomerInfoFragment fragment;

    public SubscribeMenuListener(CustomerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.subscribe) {
            subscribe();
        } else if (id == R.id.switchAccount) {
            fragment.listener.openAccountList();
        } else if (id == R.id.settings) {
            fragment.listener.openSettings();
        } else if (id == R.id.appointments) {
            fragment.listener.openAppointments();
        } else if (id == R.id.feedback) {
            fragment.listener.openFeedback();
        } else {
            // Unknown items return false so the menu passes them on.
            return false;
        }
        return true;
    }

    /** Toggles the subscription with the customer's token, then reloads the card. */
    private void subscribe() {
        // Captured before the call because loadCustomer replaces the customer afterwards. It
        // chooses the toast: a customer subscribed beforehand means the call unsubscribed.
        final boolean wasSubscribed = fragment.customer.isSubscribe();
        fragment.progressDialog.setMessage(fragment.getText(R.string.loading));
        fragment.progressDialog.show();
        // One request serves both directions. Only the toast wording depends on the earlier state.
        fragment.subscribeCall = fragment.api.subscribe(new SubscribeToken(fragment.customer.getSubscribeToken()));
        fragment.subscribeCall.enqueue(new ApiCallback<SubscribeToken>(fragment.context, fragment.retrofit) {
            @Override
            public void onSuccess(SubscribeToken body, Response<SubscribeToken> response) {
                Toast.makeText(fragment.context, wasSubscribed ? R.string.unsubscribe_done : R.string.subscribe_done,
                        Toast.LENGTH_LONG).show();
                fragment.loadCustomer();
            }

            @Override
            public void onFinish() {
                // Closes the progress dialog once the request is done.
                fragment.progressDialog.cancel();
            }
        });
    }
}
