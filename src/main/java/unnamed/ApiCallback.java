package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.AppResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The app's Retrofit callback. A 2xx answer goes to onSuccess; an error answer shows the server's
 * errors.detail (read with the Retrofit's own converter); a network failure shows the network
 * message. onFinish runs after each of them, but nothing runs for a call that was cancelled.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public final Context context;
    public final Retrofit retrofit;

    public ApiCallback(Context context, Retrofit retrofit) {
        this.context = context;
        this.retrofit = retrofit;
    }

    /**
     * Runs for a 2xx answer; a caller that only needs onFinish or onResponse leaves it as is.
     */
    public void onSuccess(T body, Response<T> response) {
    }

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            onSuccess(response.body(), response);
        } else {
            showMessage(errorDetail(context, retrofit, response.errorBody()));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        t.printStackTrace();
        showMessage(context.getString(t instanceof IOException ? R.string.err_msg_network : R.string.err_msg_unknown));
        onFinish();
    }

    /**
     * The errors.detail of an AppResponse-shaped error body, or a general message when the body
     * holds none.
     */
    public static String errorDetail(Context context, Retrofit retrofit, ResponseBody errorBody) {
        if (errorBody != null && retrofit != null) {
            try {
                AppResponse<?> error = retrofit.<AppResponse<?>>responseBodyConverter(AppResponse.class, new Annotation[0])
                        .convert(errorBody);
                if (error != null && error.getErrors() != null && error.getErrors().getDetail() != null) {
                    return error.getErrors().getDetail();
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return context.getString(R.string.err_msg_unknown);
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
