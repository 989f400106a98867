/*
 * Binds the feedback layout's views into a FeedbackFragment. It forwards every text change in the
 * feedback field to onEditing and each click on the send icon to onClickSend. The watcher and both
 * views are kept so unbind can detach both listeners; a second unbind throws.
 */
package com.valritor.virgonails.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valritor.virgonails.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment target;

  public View feedbackView;

  public TextWatcher feedbackTextWatcher;

  public View sendFeedbackView;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.mTvSendFrom = Utils.castView(Utils.findRequiredView(source, R.id.tv_send_from, "field 'mTvSendFrom'"), R.id.tv_send_from, "field 'mTvSendFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback' and method 'onEditing'");
    target.mEtFeedback = Utils.castView(view, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    feedbackView = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks are empty, so onEditing
    // runs once per edit with the new text.
    feedbackTextWatcher = new TextWatcher() {
      @Override
      public final void afterTextChanged(Editable editable) {
      }

      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {
		target.onEditing(s);
      }
    };
    ((TextView) view).addTextChangedListener(feedbackTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_send_feedback, "field 'mIvSendFeedback' and method 'onClickSend'");
    target.mIvSendFeedback = Utils.castView(view, R.id.iv_send_feedback, "field 'mIvSendFeedback'", ImageView.class);
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
		target.onClickSend();
      }
    });
  }

  @Override
  public final void unbind() {
    FeedbackFragment target = this.target;

    // A null target means the bindings were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mTvSendFrom = null;
      target.mEtFeedback = null;
      target.mIvSendFeedback = null;

      ((TextView) feedbackView).removeTextChangedListener(feedbackTextWatcher);
      feedbackTextWatcher = null;
      feedbackView = null;
      sendFeedbackView.setOnClickListener(null);
      sendFeedbackView = null;
    }
  }
}
