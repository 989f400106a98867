/*
 * Shows a feedback form: the user types a message and taps a send icon, which posts the trimmed
 * text through the API and returns the app to its home tab on success. The send icon is enabled
 * only while the trimmed text is non-empty, checked again on each text change. A shared loading
 * flag and a progress dialog cover the request. The host activity must implement MainNavigator.
 */
package com.valritor.virgonails.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Customer;
import com.valritor.virgonails.io.model.Feedback;
import com.valritor.virgonails.io.model.Staff;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.AuthStorage;
import unnamed.BaseFragment;
import unnamed.AppUtils;
import unnamed.MainNavigator;

public class FeedbackFragment extends BaseFragment {
  @BindView(R.id.tv_send_from)
  public TextView mTvSendFrom;

  @BindView(R.id.et_feedback)
  public EditText mEtFeedback;

  @BindView(R.id.iv_send_feedback)
  public ImageView mIvSendFeedback;

  public MainNavigator listener;

  public Call<Feedback> feedbackCall;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host context is not a MainNavigator; listener is
    // used after a successful send.
    this.listener = (MainNavigator)context;
  }

  @OnClick(R.id.iv_send_feedback)
  public void onClickSend() {
    // loading blocks repeat taps from sending the same feedback twice while a request is in
    // flight.
    if (this.loading) {
      return;
    }
    this.loading = true;
    this.progressDialog.show();
    // The text is trimmed before sending. The enable check uses the same trim, so whitespace-only
    // text leaves the button disabled.
    this.feedbackCall = api.sendFeedback(new Feedback(mEtFeedback.getText().toString().trim()));
    this.feedbackCall.enqueue(new ApiCallback<Feedback>(this.context, this.retrofit) {
      @Override
      public final void onFinish() {
		// Releases the guard set in onClickSend so another send can start, and closes the dialog
		// shown above.
		FeedbackFragment.this.loading = false;
		FeedbackFragment.this.progressDialog.cancel();
      }

      @Override
      public final void onSuccess(Feedback response, Response<Feedback> rawResponse) {
		Toast.makeText(FeedbackFragment.this.context, R.string.send_feedback_susscess, Toast.LENGTH_LONG).show();
		// Clearing the text fires onEditing, which disables the send icon again.
		FeedbackFragment.this.mEtFeedback.setText("");
		FeedbackFragment.this.listener.resetToHomeTab();
      }
    });
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback, container, false);
    this.unbinder = ButterKnife.bind(this, view);

    Customer customer = null;

    Authentication authentication = AuthStorage.getAuthentication(this.context);

    if (authentication != null) {
      customer = authentication.getCustomer();
    }

    // The "send from" line is filled only when a stored customer has a shop; otherwise it is left
    // as inflated.
    if (customer != null && customer.getShop() != null) {
      Staff shop = customer.getShop();
      // Null name parts become empty strings, so a shop with only a first name yields that name
      // followed by a space.
      mTvSendFrom.setText(getString(R.string.send_from,
        String.format("%s %s",
          shop.getFirstName() == null ? "" : shop.getFirstName(),
          shop.getLastName() == null ? "" : shop.getLastName()
        ))
      );
    }

    Drawable enabledIcon = AppUtils.getDrawable(context, R.drawable.ic_send_white_24dp);
    Drawable disabledIcon = AppUtils.getDrawable(context, R.drawable.ic_send_grey_24dp);

    StateListDrawable sendIcon = new StateListDrawable();
    // A 400 ms fade runs when the drawable leaves a state, softening the switch between the white
    // and grey icons.
    sendIcon.setExitFadeDuration(400);
    sendIcon.addState(new int[] { android.R.attr.state_enabled }, enabledIcon);
    // The negated attribute matches the disabled state, so the grey icon shows whenever the view
    // is not enabled.
    sendIcon.addState(new int[] { -android.R.attr.state_enabled }, disabledIcon);
    this.mIvSendFeedback.setImageDrawable(sendIcon);
    mIvSendFeedback.setEnabled(
     !TextUtils.isEmpty(this.mEtFeedback.getText().toString().trim()));

    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Any feedback request still in flight is cancelled when the fragment is destroyed.
    if (feedbackCall != null) {
      feedbackCall.cancel();
    }
  }

  @OnTextChanged(R.id.et_feedback)
  public void onEditing(CharSequence s) {
    // The argument s is unused; the check rereads the EditText, so input of only spaces, such as "
    // ", disables the icon.
    this.mIvSendFeedback.setEnabled(!TextUtils.isEmpty(this.mEtFeedback.getText().toString().trim()));
  }
}
