/*
 * Shows one appointment's staff name, date, note and staff photo. It opens with either a whole
 * Appointment parcel, shown at once, or only an id, in which case onRefresh fetches the
 * appointment. The fetch result replaces the field and is shown again. The swipe spinner turns on
 * before each request and off in onFinish. onDestroy cancels the request so its callbacks do
 * nothing after the screen is gone.
 */
package com.valritor.virgonails.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.AppApi;
import com.valritor.virgonails.io.model.Appointment;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiCallback;
import unnamed.DateFormatter;
import unnamed.AppUtils;
import unnamed.ToolbarClickListener;

/**
 * One appointment: its staff, time and note. It comes whole as "arg_appointment" or is fetched by
 * "arg_appointment_id"; pulling down fetches it again.
 */
public class AppointmentDetailActivity extends BaseAuthActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until either the intent supplies it or the first fetch succeeds. showAppointment must
     * not run before then.
     */
    public Appointment appointment;
    /**
     * Taken from the parcel when present, otherwise from "arg_appointment_id", with 0 when that
     * extra is absent too.
     */
    public long appointmentId;
    public Retrofit retrofit;
    public AppApi api;
    /**
     * Kept only so onDestroy can cancel the latest request.
     */
    public Call<Appointment> appointmentCall;
    public SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null account means BaseAuthActivity has already opened login and finished this screen,
        // so no layout is set.
        if (currentAuth == null) {
            return;
        }
        appointment = getIntent().getParcelableExtra("arg_appointment");
        appointmentId = appointment != null ? appointment.getId() : getIntent().getLongExtra("arg_appointment_id", 0);
        setContentView(R.layout.activity_appointment_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_appointment);
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this));
        srl = findViewById(R.id.srl);
        srl.setOnRefreshListener(this);
        // The Retrofit is stored as well as the API, since ApiCallback needs it to read error
        // bodies.
        retrofit = AppUtils.createRetrofit(this);
        api = retrofit.create(AppApi.class);
        // With a parcelled appointment nothing is fetched until the user pulls down.
        if (appointment != null) {
            showAppointment();
        } else {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Set by hand because the first load calls onRefresh directly, without a swipe.
        srl.setRefreshing(true);
        appointmentCall = api.getAppointmentDetail(appointmentId);
        // Each refresh replaces appointmentCall, so only the latest request can be cancelled.
        appointmentCall.enqueue(new ApiCallback<Appointment>(this, retrofit) {
            @Override
            public void onSuccess(Appointment body, Response<Appointment> response) {
                appointment = body;
                showAppointment();
            }

            @Override
            public void onFinish() {
                // Runs after both success and error answers, so the spinner always stops unless
                // the call was cancelled.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Reads every value from the appointment field, which must be non-null.
     */
    public void showAppointment() {
        ((TextView) findViewById(R.id.tv_title)).setText(appointment.getStaffName());
        ((TextView) findViewById(R.id.tv_time)).setText(DateFormatter.format(appointment.getPlanDate()));
        ((TextView) findViewById(R.id.tv_content)).setText(AppUtils.toStyledText(appointment.getNote()));
        AppUtils.loadImage(this, appointment.getStaffPhoto(), (ImageView) findViewById(R.id.iv_staff_avatar));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen opened with a full appointment and no refresh happened.
        if (appointmentCall != null) {
            appointmentCall.cancel();
        }
    }
}
