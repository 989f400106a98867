/*
 * Builds the multipart health record upload and runs it synchronously, so it belongs off the main
 * thread, for example inside a Task. The signature is read once when the action is built, so
 * strokes drawn later are not sent. call stores the Retrofit call on the activity before running
 * it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.HealthRecord;
import com.valritor.virgonails.ui.HealthRecordActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the health record: the form's text parts and the signature, taken from the pad when the
 * action is made, as a PNG part named "signature".
 */
public final class SubmitAction implements Callable<Response<HealthRecord>> {
    private final HealthRecordActivity activity;
    private final Map<String, RequestBody> fields;
    private final Bitmap signature;

    public SubmitAction(HealthRecordActivity activity, Map<String, RequestBody> fields) {
        this.activity = activity;
        this.fields = fields;
        // Read here, on the thread that builds the action, because call() runs elsewhere and does
        // not touch the view.
        this.signature = ((SignaturePad) activity.findCachedView(R.id.signature_pad)).getSignatureBitmap();
    }

    @Override
    public Response<HealthRecord> call() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The quality value of 100 has no effect, since PNG is lossless.
        signature.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody image = RequestBody.create(png.toByteArray(), MediaType.parse("image/png"));
        Call<HealthRecord> call = activity.getApi().addHealthRecord(fields,
                MultipartBody.Part.createFormData("signature", "signature.png", image));
        activity.setHealthRecordCall(call);
        // This blocks until the response arrives. A network error throws, and a Task hands it to
        // its callback as the error.
        return call.execute();
    }
}
