package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Authentication;

import butterknife.Unbinder;
import retrofit2.Retrofit;

/**
 * Base of the home pages: once attached it holds the host, the API for the current account, a
 * progress dialog and that account (session). The view binding is released with the view.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    public Retrofit retrofit;
    public AppApi api;
    public boolean loading;
    public Unbinder unbinder;
    public ProgressDialog progressDialog;
    public Authentication session;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
        retrofit = AppUtils.createRetrofit(context);
        api = retrofit.create(AppApi.class);
        progressDialog = new ProgressDialog(context);
        session = AuthStorage.getAuthentication(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
