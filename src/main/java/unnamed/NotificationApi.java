/*
 * Retrofit interface whose suspend call fetches one page of the customer's notification list, the
 * page number sent as a query parameter.
 */
package unnamed;

import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Notification;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationApi {
    @GET("notifications/collections/customer-list-all/")
    Object getNotifications(@Query("page") int page, Continuation<? super AppResponse<Notification>> continuation);
}
