/*
 * A Glide listener that puts a loaded signature bitmap onto the health record screen's signature
 * pad.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.valritor.virgonails.R;
import com.valritor.virgonails.ui.HealthRecordActivity;

/**
 * Draws the stored signature on the screen's signature pad, which then counts as signed. A failed
 * load leaves the pad empty.
 */
public final class SignatureLoadListener implements RequestListener<Bitmap> {
    private final HealthRecordActivity activity;

    public SignatureLoadListener(HealthRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Posted to the main thread because the pad is a view and this callback's thread is not
        // assumed.
        new Handler(Looper.getMainLooper()).post(() -> {
            SignaturePad pad = (SignaturePad) activity.findCachedView(R.id.signature_pad);
            // If the view cache has no pad, the bitmap is dropped.
            if (pad != null) {
                pad.setSignatureBitmap(resource);
            }
        });
        // Returning false lets Glide also deliver the bitmap to its target.
        return false;
    }
}
