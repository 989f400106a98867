/*
 * Handles the server's reply to an avatar upload for CustomerInfoFragment. On success the returned
 * customer replaces the fragment's copy, is stored on the current account and is redrawn. onFinish
 * resets the fragment's loading state.
 */
package unnamed;

import android.content.Context;

import com.valritor.virgonails.io.model.Customer;
import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of the avatar upload: the card shows the customer with the new photo.
 */
public final class AvatarUploadCallback extends ApiCallback<Customer> {
    private final CustomerInfoFragment fragment;

    public AvatarUploadCallback(CustomerInfoFragment fragment, Context context, Retrofit retrofit) {
        super(context, retrofit);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Customer body, Response<Customer> response) {
        // The field is set before showCustomer so that the redraw uses the returned customer.
        fragment.customer = body;
        AuthStorage.saveCustomer(context, body);
        fragment.showCustomer();
    }

    @Override
    public void onFinish() {
        CustomerInfoFragment.resetLoadingState(fragment);
    }
}
