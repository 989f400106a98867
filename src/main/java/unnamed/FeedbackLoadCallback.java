/*
 * Receives a stored review for ReviewPurchaseActivity. The returned Feedback replaces the
 * activity's field and, when present, its comment fills the feedback box. onFinish clears the
 * submitting flag and dismisses the progress dialog.
 */
package unnamed;

import android.widget.EditText;

import com.valritor.virgonails.io.model.Feedback;
import com.valritor.virgonails.ui.ReviewPurchaseActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of the saved review of an already rated purchase: its comment is shown.
 */
public final class FeedbackLoadCallback extends ApiCallback<Feedback> {
    private final ReviewPurchaseActivity activity;

    public FeedbackLoadCallback(ReviewPurchaseActivity activity, Retrofit retrofit) {
        super(activity, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Feedback body, Response<Feedback> response) {
        activity.feedback = body;
        // A null body still clears activity.feedback but leaves the text box unchanged.
        if (body != null) {
            ((EditText) activity.findViewCached(ViewIds.et_feedback)).setText(body.getComment());
        }
    }

    @Override
    public void onFinish() {
        activity.submitting = false;
        activity.progressDialog.dismiss();
    }
}
