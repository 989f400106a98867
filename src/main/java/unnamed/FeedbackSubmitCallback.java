/*
 * Receives the saved review from ReviewPurchaseActivity's submit call, stores it on the activity
 * and closes the screen. onFinish clears the submitting flag and dismisses the progress dialog.
 */
package unnamed;

import com.valritor.virgonails.io.model.Feedback;
import com.valritor.virgonails.ui.ReviewPurchaseActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Answer of a new review: the screen closes with the rating.
 */
public final class FeedbackSubmitCallback extends ApiCallback<Feedback> {
    private final ReviewPurchaseActivity activity;

    public FeedbackSubmitCallback(ReviewPurchaseActivity activity, Retrofit retrofit) {
        super(activity, retrofit);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Feedback body, Response<Feedback> response) {
        // The returned review is stored first, so it is already in place when finishWithResult
        // runs.
        activity.feedback = body;
        ReviewPurchaseActivity.finishWithResult(activity);
    }

    @Override
    public void onFinish() {
        activity.submitting = false;
        activity.progressDialog.dismiss();
    }
}
