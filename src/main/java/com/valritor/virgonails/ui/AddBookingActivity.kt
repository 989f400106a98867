/*
 * Runs one booking screen in two modes: a new-booking form, and a read-only view of an existing
 * booking passed in or fetched by id. In the form, services come back from a selection screen, a
 * date loads that day's time blocks from the API into a BookingAdapter, and a tapped block fills
 * the time field before the book menu item validates and uploads. In the view, the booking's
 * fields are locked, a QR code is drawn, and the check-in item scans a code that must match this
 * booking before check-in is posted. The shared loading flag and the selectedIds, selectedDate and
 * booking fields tie these steps together, and onDestroy cancels every stored call.
 */
package com.valritor.virgonails.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindArray
import butterknife.BindDimen
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import co.ceryle.segmentedbutton.SegmentedButton
import co.ceryle.segmentedbutton.SegmentedButtonGroup

import com.google.android.material.textfield.TextInputLayout
import com.valritor.virgonails.LoyaltyCardApp
import com.valritor.virgonails.R
import com.valritor.virgonails.io.AppApi
import com.valritor.virgonails.io.model.Booking
import com.valritor.virgonails.io.model.BookingBlock
import com.valritor.virgonails.io.model.BookingBlockItem
import com.valritor.virgonails.io.model.BookingCancel
import com.valritor.virgonails.io.model.BookingCheckIn
import com.valritor.virgonails.io.model.BookingUpload
import com.valritor.virgonails.io.model.Product
import com.valritor.virgonails.ui.adapter.BookingAdapter

import io.objectbox.BoxStore

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

import unnamed.AddBookingCallback
import unnamed.ApiCallback
import unnamed.AppUtils
import unnamed.CancelBookingNegativeListener
import unnamed.CancelBookingPositiveListener
import unnamed.DateFormatter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.QrCodeGenerator
import unnamed.OnItemClickListener

/**
 * The activity is its own item-click listener for the slot adapter and its own date-set listener
 * for the date picker.
 */
class AddBookingActivity : BaseAuthActivity(), OnItemClickListener, DatePickerDialog.OnDateSetListener {

    @JvmField
    @BindView(R.id.et_date)
    var mEtDate: EditText? = null

    @JvmField
    @BindView(R.id.ll_date)
    var mLDate: ConstraintLayout? = null

    @JvmField
    @BindView(R.id.iv_calendar_dob)
    var mIvCalendarDob: ImageView? = null

    @JvmField
    @BindView(R.id.til_time)
    var mTilTime: TextInputLayout? = null

    @JvmField
    @BindView(R.id.til_status)
    var mTilStatus: TextInputLayout? = null

    @JvmField
    @BindView(R.id.til_date)
    var mTilDate: TextInputLayout? = null

    @JvmField
    @BindView(R.id.til_services)
    var mTilServices: TextInputLayout? = null

    @JvmField
    @BindView(R.id.til_customer_comment)
    var mTilCustomerComment: TextInputLayout? = null

    @JvmField
    @BindView(R.id.tab_am_pm)
    var mTabAmPm: SegmentedButtonGroup? = null

    @JvmField
    @BindView(R.id.smb_am)
    var mSmbAm: SegmentedButton? = null

    @JvmField
    @BindView(R.id.smb_pm)
    var mSmbPm: SegmentedButton? = null

    @JvmField
    @BindView(R.id.et_service)
    var mEtService: EditText? = null

    @JvmField
    @BindView(R.id.rv_startTime)
    var mRvStartTime: RecyclerView? = null

    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.et_note)
    var mEtNote: EditText? = null

    @JvmField
    @BindView(R.id.pgb_loading_bookingBlock)
    var mPgbLoadingBookingBlock: ProgressBar? = null

    @JvmField
    @BindView(R.id.tv_emptyBlock)
    var tvEmptyBlock: View? = null

    @JvmField
    @BindView(R.id.et_status)
    var mEtStatus: EditText? = null

    @JvmField
    @BindView(R.id.iv_qrCode)
    var mIvQrCode: ImageView? = null

    /**
     * One size sets both the width and height of the generated QR bitmap.
     */
    @JvmField
    @BindDimen(R.dimen.qr_code_size)
    var mQrCodeSize = 0

    @JvmField
    @BindView(R.id.et_voucherCode)
    var mEtVoucherCode: EditText? = null

    @JvmField
    @BindView(R.id.btnCancel)
    var btnCancel: View? = null

    @JvmField
    @BindView(R.id.et_time)
    var mEtTime: EditText? = null
    /**
     * Built in onCreate. Every API call and ApiCallback needs it, so nothing may load before
     * onCreate has set it and api.
     */
    var retrofit: Retrofit? = null
    var api: AppApi? = null
    var loadingDialog: ProgressDialog? = null
    var bookingAdapter: BookingAdapter? = null
    var bookMenuItem: MenuItem? = null
    var checkInMenuItem: MenuItem? = null
    var selectedDate: Calendar? = null
    /**
     * Set while a block load, a booking load or a booking upload is in flight.
     */
    var loading = false
    /**
     * Each pending call is kept in a field so that onDestroy can cancel it.
     */
    var blockCall: Call<ArrayList<BookingBlockItem?>?>? = null
    var uploadCall: Call<BookingUpload?>? = null
    var boxStore: BoxStore? = null
    var selectedProducts: ArrayList<Product>? = null
    var booking: Booking? = null
    /**
     * Used by loadBooking; it is set from the intent extra or after a successful check-in.
     */
    var bookingId: Long = 0
    var bookingCall: Call<Booking?>? = null
    var cancelCall: Call<BookingCancel?>? = null
    var voidCall: Call<Void?>? = null
    /**
     * Blocks a second cancel dialog while one is open; onClickCancelBooking sets it.
     */
    var cancelling = false

    //ghi nhan trang thai booking
    @JvmField
    @BindArray(R.array.booking_status)
    var mBookingStatuses: Array<String> = arrayOf()

    @JvmField
    @BindArray(R.array.booking_status_color)
    var mBookingStatusColors: IntArray = IntArray(0)
    /**
     * Starts empty and is replaced by the selection screen's result; an empty array counts as no
     * services chosen.
     */
    var selectedIds: LongArray? = longArrayOf()

    //register activity for process result
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries data is read for a scanned code.
                val intent = result?.data
                if (intent != null) {
                    val qrCode = intent?.getStringExtra(BaseActivity.EXTRA_KEY_QR_CODE)
                    qrCode?.run {
                        Toast.makeText(this@AddBookingActivity, this, Toast.LENGTH_LONG).show()
                        // The scanned text is split on "_". Each part is read only when the list
                        // is longer than that part's position needs. Otherwise it defaults to 0,
                        // as does a non-numeric part, so such a code matches no booking.
                        val list: List<String> = this.split("_")
                        // For example "5_12_300" gives shop 5, customer 12, booking 300, while
                        // "abc" gives 0 for all three.
                        val idShop: Int = if (list.size > 0) list.get(0).toIntOrNull() ?: 0 else 0
                        val idCus: Int = if (list.size > 1) list.get(1).toIntOrNull() ?: 0 else 0
                        val idBooking: Int = if (list.size > 2) list.get(2).toIntOrNull() ?: 0 else 0
                        Log.e("Idshop:", idShop.toString() + "")
                        Log.e(
                            "Idshop:",
                            if (currentAuth.getCustomer()
                                    .getShop() != null
                            ) currentAuth.getCustomer().getShop().getId().toString() + "" else ""
                        )

                        // Check-in is refused with a toast when the signed-in customer has no
                        // shop.
                        if (currentAuth.getCustomer()!!.getShop() == null ) {
                            Toast.makeText(this@AddBookingActivity, "Bạn chưa có thông tn thành viên vui lòng vào trang cá nhân để cập nhập thông tin trước !!!", Toast.LENGTH_LONG).show()
                        }else{
                            // The third part must equal this booking's id and the first part must
                            // equal the signed-in customer's shop id; otherwise a mismatch toast
                            // is shown.
                            if (idBooking.toLong() == booking!!.id && idShop.equals(currentAuth.getCustomer().getShop().getId())) {
                                // Posts the signed-in customer's id and the booking's staff
                                // assignment id.
                                voidCall = api?.checkInBooking(booking!!.id, BookingCheckIn(currentAuth.getCustomer().getId().toLong(), booking!!.staffAssignmentId))
                                voidCall?.enqueue(object : ApiCallback<Void?>(this@AddBookingActivity, retrofit) {
                                    override fun onSuccess(body: Void?, response: Response<Void?>?) {
                                        Toast.makeText(this@AddBookingActivity, "Mã QR chính xác để Check-in!!!", Toast.LENGTH_LONG).show()
                                        // Reloads the booking so its new status and menu show;
                                        // loadBooking returns at once if another load holds the
                                        // flag.
                                        bookingId = booking!!.id
                                        loadBooking()
                                    }
                                })
                            } else
                                Toast.makeText(this@AddBookingActivity, "Mã QR không chính xác không đúng khách hàng !!!", Toast.LENGTH_LONG).show()
                        }

                    }

                }
            }
        }

    //task load booking theo ngay duoc chon
    fun loadBookingBlock() {
        // One flag guards block loading, booking loading and submitting. A call made while it is
        // set is dropped, not queued, and onFinish clears it.
        if (loading) return
        loading = true
        loadingDialog?.show()

        // Ids [3, 7] become "3,7"; an empty array gives "", which is sent as null below.
        val rqServiceIds = if (selectedIds != null) selectedIds?.joinToString(",") else null
        blockCall = api?.getBookingBlock(
            DateFormatter.formatApiDate(selectedDate),
            if (rqServiceIds != null && !rqServiceIds.isBlank()) rqServiceIds else null
        )
        // The adapter is built only on the first successful load and then reused, with its block
        // replaced on each later load.
        blockCall?.enqueue(object : ApiCallback<ArrayList<BookingBlockItem?>?>(this, retrofit) {
            override fun onFinish() {
                loading = false
                loadingDialog?.cancel()
            }

            override fun onSuccess(
                datas: ArrayList<BookingBlockItem?>?,
                response: Response<ArrayList<BookingBlockItem?>?>?
            ) {
                val bookingBlock = BookingBlock()
                // The block is keyed by the selected date, and the response list becomes its
                // items.
                bookingBlock.setIdFor(selectedDate)
                bookingBlock.items = datas
                if (bookingAdapter == null) {
                    bookingAdapter = BookingAdapter(this@AddBookingActivity, this@AddBookingActivity)
                    mRvStartTime?.setAdapter(bookingAdapter)
                }
                bookingAdapter?.bookingBlock = bookingBlock
                bookingAdapter?.notifyDataSetChanged()
                // the block counts as empty when no slot has a true status
                var isBlockEmpty = true
                // Any slot whose status is true makes the day non-empty.
                for (item_data in bookingBlock.items) {
                    if (item_data.isStatus) {
                        isBlockEmpty = false
                        break
                    }
                }
                // An empty day shows the empty-block view and hides the slot list.
                tvEmptyBlock?.setVisibility(if (isBlockEmpty) View.VISIBLE else View.INVISIBLE)
                mRvStartTime?.setVisibility(if (isBlockEmpty) View.GONE else View.VISIBLE)
                // When nothing is selected yet, the first free slot is picked 100 ms after the new
                // block is set.
                if (bookingAdapter?.selectedPosition == -1) {
                    // Falls back to INITIAL_INDEX when the adapter gives no start position;
                    // onItemClick clamps the index and writes the time field.
                    Handler().postDelayed({ mRvStartTime?.let { onItemClick(it, bookingAdapter?.getStartPosition() ?: INITIAL_INDEX) } }, 100)
                }
            }
        })
    }

    // lay booking theo id
    fun loadBooking() {
        // Shares the loading flag with block loads and uploads, so a fetch requested during one is
        // dropped.
        if (loading) return
        loading = true
        loadingDialog?.show()
        bookingCall = api?.getBooking(bookingId)
        bookingCall?.enqueue(object : ApiCallback<Booking?>(this, retrofit) {
            override fun onFinish() {
                loading = false
                loadingDialog?.cancel()
            }

            // The body may be null; bindBookingDetails then shows defaults, such as an empty
            // service text.
            override fun onSuccess(body: Booking?, response: Response<Booking?>?) {
                booking = body
                bindBookingDetails()
            }
        })
    }

    fun bindBookingDetails() {
        mTilStatus?.setVisibility(View.VISIBLE)
        // The status array is indexed by status plus two, so status 0 reads entry 2 and a null
        // status is treated as 0.
        mEtStatus?.setText(mBookingStatuses[(booking?.status ?: 0) + 2])
        mEtService?.setEnabled(false)
        mEtService?.setText(booking?.production?.joinToString(",") { it.name } ?: "")
        mIvCalendarDob?.setEnabled(false)
        // The booking time is parsed once and reused for the HH:mm time text.
        val idFor: Calendar = DateFormatter.parseBookingTime(booking?.bookingTime)
        mEtDate?.setEnabled(false)
        mEtDate?.setText(DateFormatter.formatBookingDate(booking?.bookingTime))
        mTilTime?.setError(null)
        mEtTime?.setEnabled(false)
        // Shows only hour and minute in the device locale, and the date field is filled separately
        // from the same booking time.
        mEtTime?.setText(
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                Date(
                    idFor.getTimeInMillis()
                )
            )
        )
        // In view mode the AM/PM tabs and the slot list are hidden, since the time is fixed.
        mTabAmPm?.setVisibility(View.GONE)
        mRvStartTime?.setVisibility(View.GONE)
        mEtNote?.setEnabled(false)
        mEtNote?.setSingleLine(false)
        mEtNote?.setText(booking?.note)
        mEtVoucherCode?.setEnabled(false)
        mEtVoucherCode?.setText(booking?.voucherCode)
        // Builds shop id, customer id and booking id joined by "_", such as "5_12_300", which is
        // the layout the scanner result is split into.
        val strQRCode = currentAuth.getCustomer()?.getShop()?.id.toString() + "_" + currentAuth.getCustomer()?.getId() +
            "_" + booking?.id
        val qrCodeGenerator = QrCodeGenerator(strQRCode)
        qrCodeGenerator.width = mQrCodeSize
        qrCodeGenerator.height = mQrCodeSize
        val bitmap: Bitmap = qrCodeGenerator.generate()
        mIvQrCode?.setImageBitmap(bitmap)
        mIvQrCode?.setVisibility(View.VISIBLE)
        // The menu is rebuilt for the booking; onCreateOptionsMenu then refreshes its items.
        invalidateOptionsMenu()
        // Cancelling is offered for every status except completed and cancelled.
        if (Booking.STATUS_COMPLETED == booking?.status || booking?.status == Booking.STATUS_CANCEL) {
            btnCancel?.setVisibility(View.GONE)
        } else {
            btnCancel?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Called from onCreateOptionsMenu. Only one of the two items is looked up per inflated menu,
     * so only that one changes on a given call.
     */
    fun refreshMenuItems() {
        if (booking != null) {
            // Check-in shows only once the shop confirmed. The book item stays hidden for cancelled,
            // confirmed and completed bookings, and always shows when there is no booking.
            checkInMenuItem?.setVisible(Booking.STATUS_SHOP_CONFIRM == booking?.status)
            bookMenuItem?.setVisible(!(booking?.status == Booking.STATUS_CANCEL || Booking.STATUS_SHOP_CONFIRM == booking?.status || booking?.status == Booking.STATUS_COMPLETED))
        } else {
            bookMenuItem?.setVisible(true)
        }
    }

    /**
     * A null date also clears the time and hides the slots, since a block only exists for a chosen
     * day.
     */
    fun refreshDateText() {
        if ((selectedDate != null)) {
            // The date is shown as day/month/year.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            mEtDate?.setText(dateFormat.format(selectedDate!!.getTime()))
        } else {
            mEtDate?.setText("")
            mEtTime?.setText("")
            mRvStartTime?.setVisibility(View.GONE)
        }
    }

    /**
     * Called both by adapter taps and by the delayed auto-pick after a block load.
     */
    override fun onItemClick(view: View, position: Int) {
        if (bookingAdapter != null) {
            // Negative positions become INITIAL_INDEX and too-large ones the last item. With 10
            // items, 12 becomes 9, and with 0 items any position ends at -1.
            var row = if (position < 0) INITIAL_INDEX else position
            if (row >= (bookingAdapter?.itemCount ?: 0)) row = (bookingAdapter?.itemCount ?: 0) - 1
            val previousSelection: Int = bookingAdapter!!.selectedPosition
            bookingAdapter?.selectedPosition = row
            // With no earlier selection the whole list is redrawn; otherwise only the old and new
            // rows change.
            if (previousSelection == -1) {
                bookingAdapter?.notifyDataSetChanged()
            } else {
                bookingAdapter?.notifyItemChanged(previousSelection)
                bookingAdapter?.notifyItemChanged(row)
            }
        }
        // The time text is the selected item's block string, empty for a negative selection and
        // null when no adapter exists yet.
        mEtTime?.setText(
            if (bookingAdapter != null) if (bookingAdapter!!.selectedPosition < 0) "" else bookingAdapter!!.bookingBlock!!.items[bookingAdapter!!.selectedPosition].block else null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000 is the request code that onSelectService starts the selection screen with.
        if ((requestCode == 1000) and (resultCode == RESULT_OK)) {
            selectedIds = data?.getLongArrayExtra("arg_selected_ids")
            // An empty selection clears the services and the date, which also clears the time and
            // hides the slots.
            if ((selectedIds != null) && (selectedIds?.isEmpty() ?: true)) {
                mEtService?.setText("")
                selectedDate = null
                refreshDateText()
            } else {
                // The chosen ids are looked up in the ObjectBox Product box, and their names fill
                // the service field.
                val productBox = boxStore?.boxFor(Product::class.java)
                selectedProducts =
                    productBox?.get(selectedIds) as ArrayList<Product>?
                mEtService?.setText(
                    selectedProducts?.joinToString(",") { product -> product.name }
                )
                (selectedDate ?: Calendar.getInstance().also { selectedDate = it })
                // Defaults the date to today when none was chosen, then loads that day's blocks
                // for the new services.
                refreshDateText()
                loadBookingBlock()
            }
            // Date entry is enabled only while at least one service is selected.
            mEtDate!!.setEnabled(selectedIds?.isNotEmpty() ?: false)
            mIvCalendarDob!!.setEnabled(selectedIds?.isNotEmpty() ?: false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always returns RESULT_OK with the current booking, which may be null on the form path; the
     * toolbar's up arrow also ends here.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("booking", booking)
        setResult(RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.btnCancel)
    fun onClickCancelBooking() {
        // A second tap while the dialog is open is ignored.
        if (cancelling) return
        cancelling = true
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.booking_cancel_action_title)
        builder.setMessage(R.string.booking_cancel_action_message)
        builder.setPositiveButton(R.string.yes, CancelBookingPositiveListener(this))
        builder.setNegativeButton(R.string.no, CancelBookingNegativeListener(this))
        // Dismissed with back or a tap outside, the dialog leaves the booking as "No" does.
        builder.setOnCancelListener { cancelling = false }
        // The positive and negative listeners receive this activity.
        builder.show()
    }

    @OnClick(R.id.et_status)
    fun  onmBtnCashClicked(){
    }

    @OnClick(R.id.btn_transfer)
    fun onmBtnTransferClicked(){
    }

    @OnClick(R.id.et_time)
    fun  onmTvTimeClicked(){
    }

    @OnClick(R.id.til_time)
    fun onmTilTimeClicked(){
    }

    @OnClick(R.id.iv_calendar_dob)
    fun onmIvCalendarDobClicked(){
    }

    /**
     * Views must be bound before the toolbar, the listeners and the bind or load paths use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_booking_2)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar?.setNavigationOnClickListener { v: View? -> onBackPressed() }
        supportActionBar?.setTitle(R.string.booking)
        mRvStartTime?.setLayoutManager(
            StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
        )
        // Switching tabs scrolls by the number of 200-pixel columns that fit. A 1000-pixel-wide
        // list gives 5, so position 1 scrolls to start plus 5 and position 0 back to start.
        mTabAmPm?.setOnPositionChangedListener({ newPosition: Int ->
            val max = (mRvStartTime?.getWidth() ?: 0) / 200
            val currentStartPosition = bookingAdapter?.getStartPosition()
            if (currentStartPosition != null) {
                mRvStartTime?.scrollToPosition(if (newPosition == 0) currentStartPosition else currentStartPosition + max)
            }
            Toast.makeText(this, "Change Position: $newPosition", Toast.LENGTH_SHORT).show()
        })
        // The dialog cannot be dismissed by the user and is closed by the callbacks.
        loadingDialog = ProgressDialog(this)
        loadingDialog?.setMessage(getString(R.string.loading))
        loadingDialog?.setCancelable(false)
        retrofit = AppUtils.createRetrofit(this)
        api = retrofit?.create(AppApi::class.java)
        boxStore = (applicationContext as LoyaltyCardApp).boxStore
        boxStore?.boxFor(Product::class.java)
        selectedIds = longArrayOf()
        // A passed booking is shown at once, a booking id is fetched first, and no extra opens the
        // empty form.
        if (intent.hasExtra("arg_booking")) {
            booking = intent.getParcelableExtra("arg_booking")
            bindBookingDetails()
        } else if (intent.hasExtra("arg_booking_id")) {
            // Long.MIN_VALUE marks a missing or unreadable id, and the screen closes without
            // loading.
            bookingId = intent.getLongExtra("arg_booking_id", Long.MIN_VALUE)
            if (bookingId == Long.MIN_VALUE) {
                finish()
                return
            }
            loadBooking()
        } else {
            // The chevron marks the service field as the entry point that opens the selection
            // screen.
            mEtService?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppUtils.getDrawable(this, R.drawable.ic_chevron_right_grey_24dp),
                null
            )
            // The date stays locked until services are chosen in onActivityResult.
            mEtDate?.setEnabled(false)
        }
        mTabAmPm?.setVisibility(View.GONE)
    }

    /**
     * The menu follows whether a booking is present when it is built; bindBookingDetails
     * invalidates it, so a booking loaded later switches it to the detail menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (booking != null) {
            menuInflater.inflate(R.menu.booking_detail, menu)
            checkInMenuItem = menu.findItem(R.id.checkIn)
        } else {
            menuInflater.inflate(R.menu.booking, menu)
            bookMenuItem = menu.findItem(R.id.book)
        }
        refreshMenuItems()
        return super.onCreateOptionsMenu(menu)
    }

    // choose date select
    @OnClick(R.id.et_date)
    fun onClickDate() {
        // Without selected services the picker does not open.
        if ((selectedIds != null) && (selectedIds?.isEmpty() ?: true)) return
        (selectedDate ?: Calendar.getInstance().also { selectedDate = it })
        selectedDate?.run {
            // The picker starts on the current date and reports back to onDateSet.
            DatePickerDialog(
                this@AddBookingActivity,
                this@AddBookingActivity,
                get(Calendar.YEAR),
                get(Calendar.MONTH),
                get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * The month is zero-based in both DatePicker and Calendar, so it is copied as is.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        (selectedDate ?: Calendar.getInstance().also { selectedDate = it }).run {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        // Showing the new date and reloading the blocks keeps the slots in step with the chosen
        // day.
        refreshDateText()
        loadBookingBlock()
    }
    
    /**
     * Cancelling every stored call keeps late responses from updating views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        blockCall?.cancel()
        bookingCall?.cancel()
        cancelCall?.cancel()
        uploadCall?.cancel()
        voidCall?.cancel()
        loadingDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The scanner result is handled by activityLauncher's callback.
            R.id.checkIn -> activityLauncher.launch(Intent(this, QrScannerActivity::class.java), null)
            R.id.book -> {
                // Validation runs in order: services, then date, then time. Each failure clears
                // the flag and dialog, marks its field and stops.
                if (loading) return true
                loading = true
                loadingDialog?.show()

                AppUtils.hideKeyboard(this, mEtNote)
                if ((selectedIds != null) && (selectedIds?.isEmpty() ?: true)) {
                    mTilServices?.setError(getString(R.string.err_msg_input_service_booking))
                    loading = false
                    loadingDialog?.cancel()
                    Toast.makeText(this, R.string.err_msg_input_service_booking, Toast.LENGTH_LONG)
                        .show()
                    return true
                }
                mTilServices?.setError(null)
                if ((selectedDate == null)) {
                    mTilDate?.setError(getString(R.string.err_msg_input_time_booking))
                    loading = false
                    loadingDialog?.cancel()
                    Toast.makeText(this, R.string.err_msg_input_time_booking, Toast.LENGTH_LONG)
                        .show()
                    return true
                }
                mTilDate?.setError(null)
                val timeString = mEtTime?.getText().toString()
                if (TextUtils.isEmpty(timeString)) {
                    mTilTime?.setError(getString(R.string.err_msg_input_time_booking))
                    loading = false
                    loadingDialog?.cancel()
                    Toast.makeText(this, R.string.err_msg_input_time_booking, Toast.LENGTH_LONG)
                        .show()
                    return true
                }
                mTilTime?.setError(null)
                // "09:30" sets hour 9 and minute 30, and seconds are zeroed.
                val time: Array<String> = timeString.split(":").toTypedArray()
                selectedDate!!.set(Calendar.HOUR_OF_DAY, time[0].toInt())
                selectedDate!!.set(Calendar.MINUTE, time[1].toInt())
                selectedDate!!.set(Calendar.SECOND, 0)
                val upload = BookingUpload()
                upload.note = mEtNote?.getText().toString().trim { it <= ' ' }
                // The time is sent as ISO-style text with the device's time zone offset.
                val dateFormat: DateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
                dateFormat.timeZone = TimeZone.getDefault()
                upload.bookingTime =  dateFormat.format(selectedDate!!.getTime())
                upload.production = selectedIds
                val voucherCode = mEtVoucherCode?.getText().toString().trim()
                // A blank voucher code is sent as null instead of an empty string.
                upload.voucherCode =if (voucherCode == null || voucherCode.isBlank()) null else voucherCode
                uploadCall = api?.addBooking(upload)
                // The loading flag is left set here, so further book taps and loads are ignored
                // while the upload is pending.
                uploadCall?.enqueue(AddBookingCallback(this, retrofit))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @OnClick(R.id.et_service)
    fun onSelectService() {
        // The current ids travel under the same key that onActivityResult reads the result from.
        val intent = Intent(this, SelectProductServiceActivity::class.java)
        intent.putExtra("arg_selected_ids", selectedIds)
        startActivityForResult(intent, 1000)
    }

    @OnClick(R.id.iv_healthRecord)
    fun onHealthRecord() {
        startActivity(Intent(this, HealthRecordActivity::class.java))
    }

    companion object {
        /**
         * Fallback slot index used when no start position is known or a position is negative.
         */
        const val INITIAL_INDEX = 0
    }
}
