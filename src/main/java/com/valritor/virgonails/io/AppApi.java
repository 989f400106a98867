/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method maps to a relative path:
 * @Path values go into the URL, @Query values are appended, @Body objects are serialised by the
 * configured converter and @Multipart calls are sent as form parts. A method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it. List endpoints page with a fixed
 * page_size in the path and a page query.
 */
package com.valritor.virgonails.io;

import com.valritor.virgonails.io.model.AppResponse;
import com.valritor.virgonails.io.model.Appointment;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Booking;
import com.valritor.virgonails.io.model.BookingBlockItem;
import com.valritor.virgonails.io.model.BookingCancel;
import com.valritor.virgonails.io.model.BookingCheckIn;
import com.valritor.virgonails.io.model.BookingUpload;
import com.valritor.virgonails.io.model.ChangePassword;
import com.valritor.virgonails.io.model.ClientRecord;
import com.valritor.virgonails.io.model.CurrentTimeZone;
import com.valritor.virgonails.io.model.CurrentTimeZoneResponse;
import com.valritor.virgonails.io.model.Customer;
import com.valritor.virgonails.io.model.Feedback;
import com.valritor.virgonails.io.model.FirebaseToken;
import com.valritor.virgonails.io.model.HealthRecord;
import com.valritor.virgonails.io.model.Login;
import com.valritor.virgonails.io.model.News;
import com.valritor.virgonails.io.model.Notification;
import com.valritor.virgonails.io.model.Product;
import com.valritor.virgonails.io.model.Purchase;
import com.valritor.virgonails.io.model.RequestPassword;
import com.valritor.virgonails.io.model.ShopByEmail;
import com.valritor.virgonails.io.model.SubscribeToken;
import com.valritor.virgonails.io.model.UnReadNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract interface AppApi
{
  /**
   * The response is read back as a BookingUpload, the same type as the body.
   */
  @POST("customers/bookings/collections/")
  public abstract Call<BookingUpload> addBooking(@Body BookingUpload booking);
  
  /**
   * Text fields go in the part map, one part per key, next to a single file part.
   */
  @Multipart
  @POST("customers/customer/health/collections/")
  public abstract Call<HealthRecord> addHealthRecord(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part attachment);
  
  /**
   * A PUT with a cancel body to the same booking details path that getBooking reads.
   */
  @PUT("customers/bookings/details/{bookingId}/")
  public abstract Call<BookingCancel> cancelBooking(@retrofit2.http.Path("bookingId") long bookingId, @Body BookingCancel cancel);
  
  /**
   * Shares its path with getCustomerDetail and updateAvatar; this call sends JSON, while
   * updateAvatar sends a multipart file.
   */
  @PUT("customers/customer/details/{customerId}/")
  public abstract Call<Customer> changePassword(@retrofit2.http.Path("customerId") int customerId, @Body ChangePassword changePassword);
  
  /**
   * Call<Void> means the response body is not parsed, so only the status reaches the caller.
   */
  @POST("customers/bookings/details/{bookingId}/check-in/")
  public abstract Call<Void> checkInBooking(@retrofit2.http.Path("bookingId") long bookingId, @Body BookingCheckIn checkIn);
  
  @Multipart
  @POST("customers/customer/customer-account/")
  public abstract Call<List<ShopByEmail>> findCenterByEmail(@Part MultipartBody.Part emailPart);
  
  @GET("customers/appointments/details/{appointmentId}/")
  public abstract Call<Appointment> getAppointmentDetail(@retrofit2.http.Path("appointmentId") long appointmentId);
  
  @GET("customers/appointments/collections/")
  public abstract Call<AppResponse<Appointment>> getAppointments();
  
  /**
   * page_size is fixed at 11 in the path, and type is an int, so it is always sent; the overload
   * with no arguments sends no filters.
   */
  @GET("customers/appointments/collections/?page_size=11")
  public abstract Call<AppResponse<Appointment>> getAppointments(@Query("type") int type, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("page") int page);
  
  @GET("customers/bookings/details/{bookingId}/")
  public abstract Call<Booking> getBooking(@retrofit2.http.Path("bookingId") long bookingId);
  
  /**
   * lst_services is one string, so the caller must join several services itself; unlike most paths
   * here, this one has no trailing slash.
   */
  @GET("customers/bookings/collections/available-time")
  public abstract Call<ArrayList<BookingBlockItem>> getBookingBlock(@Query("date") String date, @Query("lst_services") String services);
  
  /**
   * type is an Integer, and Retrofit leaves a null query value out, so null drops that filter from
   * the URL.
   */
  @GET("customers/bookings/collections/?page_size=11")
  public abstract Call<AppResponse<Booking>> getBookings(@Query("type") Integer type, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("page") int page);
  
  @GET("customers/customer/details/{customerId}/")
  public abstract Call<Customer> getCustomerDetail(@retrofit2.http.Path("customerId") int customerId);
  
  @GET("customers/customer/health/collections/lastest-health-record")
  public abstract Call<ClientRecord> getLatestHealthRecord();
  
  @GET("customers/news/details/{newId}/")
  public abstract Call<News> getNewsDetail(@retrofit2.http.Path("newId") long newId);
  
  @GET("customers/news/collections/?page_size=11")
  public abstract Call<AppResponse<News>> getNews(@Query("page") int page);
  
  /**
   * Unlike the other list calls, this returns a bare List and sends only page, with no page_size.
   */
  @GET("notifications/collections/customer-list-all/")
  public abstract Call<List<Notification>> getNotifications(@Query("page") int page);
  
  /**
   * Type and page_size are fixed in the path, so this call takes no paging argument.
   */
  @GET("productions/collections/?type=2&page_size=10000")
  public abstract Call<AppResponse<Product>> getProduct();
  
  @GET("customers/purchases/details/{purchaseId}/")
  public abstract Call<Purchase> getPurchaseDetail(@retrofit2.http.Path("purchaseId") long purchaseId);
  
  @GET("customers/purchases/history/?page_size=11")
  public abstract Call<AppResponse<Purchase>> getPurchaseHistory(@Query("type") Integer type, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("page") int page);
  
  /**
   * Reads with GET; reviewPurchase writes to the same path with PUT.
   */
  @GET("customers/feedback/details/{purchaseId}/")
  public abstract Call<Feedback> getReviewPurchase(@retrofit2.http.Path("purchaseId") long purchaseId);
  
  @GET("notifications/collections/customer")
  public abstract Call<UnReadNotification> getUnReadNotification();
  
  @POST("customers/customer/login/")
  public abstract Call<Authentication> login(@Body Login login);
  
  /**
   * The registration id goes as a query parameter on a POST that has no body.
   */
  @POST("customers/customer/logout/")
  public abstract Call<Authentication> logout(@Query("registration_id") String registrationId);
  
  @POST("devices/add/")
  public abstract Call<FirebaseToken> registerTokenToServer(@Body FirebaseToken token);
  
  @POST("customers/customer/forgot-password/")
  public abstract Call<RequestPassword> requestResetPassword(@Body RequestPassword request);
  
  @PUT("customers/feedback/details/{purchaseId}/")
  public abstract Call<Feedback> reviewPurchase(@retrofit2.http.Path("purchaseId") long purchaseId, @Body Feedback feedback);
  
  @POST("customers/feedback/create/")
  public abstract Call<Feedback> sendFeedback(@Body Feedback feedback);
  
  /**
   * subscribe and subscribeByEmail post to the same path with different body and response types.
   */
  @POST("customers/customer/customer-subcrible/")
  public abstract Call<SubscribeToken> subscribe(@Body SubscribeToken token);
  
  @POST("customers/customer/customer-subcrible/")
  public abstract Call<RequestPassword> subscribeByEmail(@Body RequestPassword request);
  
  @Multipart
  @PUT("customers/customer/details/{customerId}/")
  public abstract Call<Customer> updateAvatar(@retrofit2.http.Path("customerId") int customerId, @Part MultipartBody.Part avatar);
  
  /**
   * Customer ids are int here and in the other customer paths, while booking, news, appointment
   * and purchase ids are long.
   */
  @POST("customers/customer/details/{customerId}/update-timezone/")
  public abstract Call<CurrentTimeZoneResponse> updateTimeZone(@retrofit2.http.Path("customerId") int customerId, @Body CurrentTimeZone timeZone);
}
