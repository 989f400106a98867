package unnamed;

import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Notification;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationApi {
    /**
     * Retrofit sends the page number as the "page" query parameter.
     */
    @GET("notifications/collections/customer-list-all/")
    Object getNotifications(@Query("page") int page, SuspendContinuation<? super AppResponse<Notification>> continuation);
}
