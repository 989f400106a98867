/*
 * Shows a health-record form for the signed-in client: it loads the latest record when created and
 * on pull-to-refresh, and on Save it validates the form and submits it as multipart text fields.
 * Single-choice dialogs keep the pregnancy week, diabetes type and skin condition as indexes into
 * string arrays, with -1 meaning nothing chosen. Multi-choice dialogs keep each hand's nail
 * conditions as lists of indexes. The busy flag lets only one refresh or submit run at a time:
 * each request sets it, and hideLoading or a failed validation clears it. Calls that are still
 * pending are cancelled in onDestroy.
 */
package com.valritor.virgonails.ui

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupMenu
import android.widget.Toast

import androidx.annotation.MenuRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.switchmaterial.SwitchMaterial
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.valritor.virgonails.R
import com.valritor.virgonails.io.AppApi
import com.valritor.virgonails.io.model.ClientRecord
import com.valritor.virgonails.io.model.HealthRecord

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_health_record.*

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Retrofit

import unnamed.DialogListeners
import unnamed.AppUtils
import unnamed.ExecutorHolder
import unnamed.HealthRecordCallback
import unnamed.SubmitAction
import unnamed.Task
import unnamed.MainThreadExecutor
import unnamed.WeakCallback

/**
 * Pull-to-refresh calls onRefresh through the SwipeRefreshLayout listener, and onCreate also calls
 * onRefresh once to load the first record.
 */
class HealthRecordActivity : BaseAuthActivity(), SwipeRefreshLayout.OnRefreshListener {

    @JvmField
    var signed = false
    /**
     * While busy is true, onRefresh does nothing, and Save consumes the menu click without acting.
     */
    var busy = false

    /**
     * Built in onCreate and handed to HealthRecordCallback together with the activity; api is
     * created from it.
     */
    var retrofit: Retrofit? = null
    var api: AppApi? = null
    /**
     * Created in onCreate as non-cancelable, so the user cannot close it while a request is
     * pending; it is shown before every request.
     */
    var progressDialog: ProgressDialog? = null


    /* Latest health record call */
    var latestRecordCall: Call<ClientRecord>? = null

    /**
     * Cancels both pending calls so their callbacks do not reach this activity after it is
     * destroyed, and closes the progress dialog their callbacks would have closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        latestRecordCall?.cancel()

        healthRecordCall?.cancel()
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_record)
        setSupportActionBar(toolbar)
        // The non-null assertion depends on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        supportActionBar!!.setTitle(R.string.health_record_add)

        srl.setOnRefreshListener(this)

        progressDialog = ProgressDialog(this).also {
            it.setMessage(getString(R.string.loading))
            it.setCancelable(false)
        }

        retrofit = AppUtils.createRetrofit(this)
        api = retrofit!!.create(AppApi::class.java)


        // The array must be loaded before the click listener runs, because the picker reads it as
        // both labels and index source.
        pregnantWeeks = resources.getStringArray(R.array.pregnant_week)
        pregnant_week.setOnClickListener {
            // Show current selection on the picker
            val initialSelection = pregnantWeekIndex
            // With initialSelection -1 no item is checked; tapping an item stores its index,
            // updates the label and closes the dialog at once, so OK and Cancel only close it.
            AlertDialog.Builder(this).setTitle(R.string.pregnant_week)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setSingleChoiceItems(pregnantWeeks, initialSelection) { dialog, which ->
                        pregnantWeekIndex = which
                        tvPregnantWeek.text = pregnantWeeks[pregnantWeekIndex]
                        dialog.dismiss()
                    }.show()
        }

        diabetesTypes = resources.getStringArray(R.array.diabetes_types)

        which_type_block.setOnClickListener {
            // Show current selection on the picker
            val initialSelection = diabetesTypeIndex
            AlertDialog.Builder(this).setTitle(R.string.which_type)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setSingleChoiceItems(diabetesTypes, initialSelection) { dialog, which ->
                        diabetesTypeIndex = which
                        tvWhichTypeSelected.text = diabetesTypes[diabetesTypeIndex]
                        dialog.dismiss()
                    }.show()
        }

        arrNailCondition = resources.getStringArray(R.array.nail_conditions)

        left_hand.setOnClickListener {
            // Rebuilds the check states from the chosen indexes so the dialog opens showing the
            // current picks.
            syncLeftHandChecks()

            // Each tap adds or removes that index, and because the dialog starts from matching
            // check states an index is never added twice.
            showMultiChoiceDialog(arrNailCondition, DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
                if (isChecked) leftHandNails.add(which)
                else leftHandNails.remove(which)
                // For example, picks [3, 0] sort to [0, 3] and show labels 0 and 3 joined by a
                // comma and space, whatever order they were tapped in.
                tvLeftHand.text = leftHandNails.sorted().joinToString(", ") { arrNailCondition[it] }
            }, leftHandChecks.toBooleanArray())
        }
        right_hand.setOnClickListener {
            syncRightHandChecks()

            showMultiChoiceDialog(arrNailCondition, DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
                if (isChecked) rightHandNails.add(which)
                else rightHandNails.remove(which)
                tvRightHand.text = rightHandNails.sorted().joinToString(", ") { arrNailCondition[it] }
            }, rightHandChecks.toBooleanArray())
        }

        skinConditions = resources.getStringArray(R.array.skin_conditions)

        condition_skin.setOnClickListener {
            // Show current selection on the picker
            val initialSelection = skinTypeIndex
            AlertDialog.Builder(this).setTitle(R.string.condition_skin)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setSingleChoiceItems(skinConditions, initialSelection) { dialog, which ->
                        skinTypeIndex = which
                        tvConditionSkin.text = skinConditions[skinTypeIndex]
                        dialog.dismiss()
                    }.show()
        }

        ivClearSign.setOnClickListener { signature_pad.clear() }

        // Starts the first load, so the progress dialog appears as soon as the screen opens.
        onRefresh()

        requestStoragePermission()

        signature_pad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            // Only onSigned and onClear change signed: onSigned sets it and onClear clears it.
            // Save refuses to submit while it is false.
            override fun onSigned() {
                signed = true
            }

            override fun onStartSigning() {
            }

            override fun onClear() {
                signed = false
            }
        })

        // The run block keeps the shared listener local; toggling any agreement switch turns its
        // text back to black, undoing the red that Save puts on an unagreed switch.
        run {
            val onCheckedChangeListener =
                    CompoundButton.OnCheckedChangeListener { buttonView, _ ->
                        buttonView.setTextColor(resources.getColor(R.color.black))
                    }

            arrayOf(
                    agreement_1,
                    agreement_2,
                    agreement_3,
                    agreement_4,
                    agreement_5,
                    agreement_6
            ).forEach { switch -> switch.setOnCheckedChangeListener(onCheckedChangeListener) }
        }
    }

    /**
     * Asks for write access to external storage through Dexter; when a rationale is due it
     * continues the request without showing one.
     */
    private fun requestStoragePermission() {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Only the first denied response is passed to the explanatory dialog, even
                        // if several were denied.
                        if (report.deniedPermissionResponses.isNotEmpty())
                        DialogOnDeniedPermissionListener.Builder.withContext(this@HealthRecordActivity)
                                .withTitle("Storage permission")
                                .withMessage("Storage permission is needed to save your signature")
                                .withButtonText(android.R.string.ok)
                                .build().onPermissionDenied(report.deniedPermissionResponses[0])
                    }

                }).check()
    }


    /**
     * Queries the latest health record.
     */
    override fun onRefresh() {
        // Skipped while another request runs, so a pull during a submit starts no second call.
        if (busy.not()) {
            busy = true
            progressDialog!!.show()
            AppUtils.beforeRequest(this)

            // Kept in a field so onDestroy can cancel it.
            latestRecordCall = api?.latestHealthRecord
            latestRecordCall?.enqueue(HealthRecordCallback(this, retrofit))
        }
    }

    /**
     * Index into pregnantWeeks; it is sent one-based, so index 0 goes out as "1", and it is
     * omitted while -1.
     */
    @JvmField
    var pregnantWeekIndex: Int = -1 /* If -1, invalid value */
    /**
     * Index into diabetesTypes, sent one-based the same way as the pregnancy week.
     */
    @JvmField
    var diabetesTypeIndex: Int = -1 /* If -1, invalid value */
    /**
     * Chosen indexes into arrNailCondition; each is sent as its own numbered field.
     */
    @JvmField
    var leftHandNails = ArrayList<Int>()
    /**
     * One flag per entry of arrNailCondition, used only to seed the dialog; syncLeftHandChecks
     * replaces it before each opening.
     */
    var leftHandChecks = ArrayList<Boolean>()
    @JvmField
    var rightHandNails = ArrayList<Int>()
    var rightHandChecks = ArrayList<Boolean>()
    /**
     * Unlike the other two single choices, this index is sent zero-based.
     */
    @JvmField
    var skinTypeIndex: Int = -1 /* If -1, invalid value */

    /**
     * Sorts the picks in place, then marks each condition position by whether its index is chosen;
     * with four conditions and picks [2, 0] the result is [true, false, true, false]. Because of
     * the sort, picks made before the last opening are sent ascending, and later taps are appended
     * in tap order.
     */
    fun syncLeftHandChecks() {
        leftHandNails.sort()
        leftHandChecks = arrNailCondition.mapIndexed { index, s -> leftHandNails.contains(index) }.toMutableList() as ArrayList<Boolean>
    }

    /**
     * Same steps as syncLeftHandChecks, applied to the right hand.
     */
    fun syncRightHandChecks() {
        rightHandNails.sort()
        rightHandChecks = arrNailCondition.mapIndexed { index, s -> rightHandNails.contains(index) }.toMutableList() as ArrayList<Boolean>
    }

    lateinit var pregnantWeeks: Array<String>
    lateinit var diabetesTypes: Array<String>
    lateinit var arrNailCondition: Array<String>
    lateinit var skinConditions: Array<String>

    fun showPopupMenu(
            view: View,
            @MenuRes menuRes: Int,
            listener: PopupMenu.OnMenuItemClickListener
    ) {
        val popupMenu = PopupMenu(this, view)
        // Gravity is set only on API level M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            popupMenu.gravity = Gravity.END
        val menu = popupMenu.menu
        val inflater = popupMenu.menuInflater
        inflater.inflate(menuRes, menu)
        popupMenu.setOnMenuItemClickListener(listener)
        popupMenu.show()
    }

    fun showMultiChoiceDialog(
            items: Array<String>,
            listener: DialogInterface.OnMultiChoiceClickListener,
            checks: BooleanArray
    ) {
        // The checks array gives each item's initial state, and the listener applies every tap as
        // it happens rather than when the button is pressed.
        val dialog = AlertDialog.Builder(this).setMultiChoiceItems(items as Array<CharSequence>, checks, listener).create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), DialogListeners.CANCEL)
        dialog.show()
    }

    var healthRecordCall: Call<HealthRecord>? = null

    /**
     * Holds views by id for findCachedView. Only non-null lookups are stored, so a missing id is
     * searched again on each call.
     */
    private val viewCache = HashMap<Int, View>()

    /** The view with this id, looked up once. */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the Save item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // Taken only when idle; busy is set first so a second tap during validation or
                // upload is ignored.
                if (busy.not()) {
                    busy = true

                    /* Sorry part checking */
                    if (sorry.isVisible.not()) {
                        // Reached only while the sorry view is hidden.
                        run {
                            val switches = arrayOf<SwitchMaterial>(
                                    agreement_1,
                                    agreement_2,
                                    agreement_3,
                                    agreement_4,
                                    agreement_5,
                                    agreement_6
                            )
                            // Stops at the first unchecked switch: switches before it are reset to
                            // black, and it is turned red and scrolled into view at its parent's
                            // top plus its own top.
                            for (nonAgreedSwitch in switches) {
                                nonAgreedSwitch.setTextColor(resources.getColor(R.color.black))
                                if (!nonAgreedSwitch.isChecked) {
                                    nonAgreedSwitch.setTextColor(resources.getColor(R.color.red))
                                    scrollRecord.scrollTo(0, (nonAgreedSwitch.parent as View).top + nonAgreedSwitch.top)
                                    // No request was started, so busy is cleared here and not by
                                    // hideLoading.
                                    busy = false
                                    return true
                                }
                            }
                        }

                        // signed is set only by the signature pad listener.
                        if (signed.not()) {
                            Toast.makeText(this, R.string.please_sign, Toast.LENGTH_LONG).show()
                            busy = false
                            return true
                        }

                        /* Show progress waiting for server response */
                        progressDialog!!.show()
                        AppUtils.beforeRequest(this)


                        /* Multipart form fields of the health record */
                        val bodyMap = mutableMapOf<String, RequestBody>()

                        // Inside this block, this is the text/plain media type rather than the
                        // activity, which is what each toRequestBody(this) receives.
                        with("text/plain".toMediaType()) {
                            // Switch states are sent as the text "true" or "false".
                            bodyMap["nail_treatment"] = nail_treatment.isChecked.toString().toRequestBody(this)
                            bodyMap["recent_operation"] = recent_operation.isChecked.toString().toRequestBody(this)
                            // The same entered text is sent under both the specify and the detail
                            // key; the other detail fields follow the same pattern.
                            bodyMap["recent_operation_specify"] = etRecentOperation.text.toString().toRequestBody(this)
                            bodyMap["recent_operation_detail"] = etRecentOperation.text.toString().toRequestBody(this)
                            bodyMap["on_medication"] = any_medication.isChecked.toString().toRequestBody(this)
                            bodyMap["on_medication_specify"] = etOnMedication.text.toString().toRequestBody(this)
                            bodyMap["on_medication_detail"] = etOnMedication.text.toString().toRequestBody(this)
                            bodyMap["nail_diseases"] = any_skin_nail_diseases.isChecked.toString().toRequestBody(this)
                            bodyMap["nail_diseases_specify"] = etSkinNailDiseases.text.toString().toRequestBody(this)
                            bodyMap["nail_diseases_detail"] = etSkinNailDiseases.text.toString().toRequestBody(this)
                            bodyMap["disability"] = disability.isChecked.toString().toRequestBody(this)
                            bodyMap["disability_specify"] = etDisability.text.toString().toRequestBody(this)
                            bodyMap["disability_detail"] = etDisability.text.toString().toRequestBody(this)
                            bodyMap["pregnant"] = pregnant.isChecked.toString().toRequestBody(this)
                            // Sent only when a week was picked; index 4 becomes "5".
                            if (pregnantWeekIndex >= 0) bodyMap["pregnant_time"] = (pregnantWeekIndex + 1).toString().toRequestBody(this)
                            bodyMap["allergies"] = allergies.isChecked.toString().toRequestBody(this)
                            bodyMap["allergies_specify"] = etAllergiesDetail.text.toString().toRequestBody(this)
                            bodyMap["allergies_detail"] = etAllergiesDetail.text.toString().toRequestBody(this)
                            bodyMap["diabetes"] = diabetes.isChecked.toString().toRequestBody(this)
                            if (diabetesTypeIndex >= 0) bodyMap["diabetes_type"] = (diabetesTypeIndex + 1).toString().toRequestBody(this)
                            bodyMap["asthma"] = asthma.isChecked.toString().toRequestBody(this)
                            bodyMap["wear_lenses"] = wear_contact_lenses.isChecked.toString().toRequestBody(this)
                            bodyMap["blood_pressure"] = blood_pressure.isChecked.toString().toRequestBody(this)

                            // Each pick gets a numbered key, so picks [0, 3] send
                            // nail_left_hand[0]="0" and nail_left_hand[1]="3"; the values stay
                            // zero-based condition indexes.
                            leftHandNails.forEachIndexed { index, element -> bodyMap["nail_left_hand[${index}]"] = element.toString().toRequestBody(this) }
                            rightHandNails.forEachIndexed { index, element -> bodyMap["nail_right_hand[${index}]"] = element.toString().toRequestBody(this) }

                            // Sent as the raw zero-based index, so index 2 goes out as "2".
                            if (skinTypeIndex >= 0) bodyMap["skin_type"] = skinTypeIndex.toString().toRequestBody(this)

                            // currentAuth comes from BaseAuthActivity.
                            bodyMap["customer"] = (currentAuth.cid.toString().toRequestBody(this))

                            // If customer, shop or id is null, Kotlin's nullable toString sends
                            // the text "null".
                            bodyMap["shop"] = (currentAuth.customer?.shop?.id.toString().toRequestBody(this))
                        }


                        // WeakCallback receives the activity only through a WeakReference, and
                        // MainThreadExecutor is passed to the task as its executor.
                        val task = Task(SubmitAction(this@HealthRecordActivity, bodyMap), WeakCallback(WeakReference(this@HealthRecordActivity)), MainThreadExecutor)
                        // The submit runs on the shared executor, off the click handler; busy
                        // stays true until hideLoading clears it.
                        ExecutorHolder.executor.submit(Runnable { task.run() })
                    } else {
                        // The form is not sent while the sorry view is shown; the view is scrolled
                        // into view at its parent's top plus its own top.
                        scrollRecord.scrollTo(0, sorry.parent.let { it as View }.top + sorry.top)
                        busy = false
                    }
                }

                // The Save click is always reported as handled, including when it was ignored
                // because busy was set.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /* Ends the refreshing and loading state */
        @JvmStatic
        fun hideLoading(activity: HealthRecordActivity) {
            with(activity) {
                // Stops the pull-to-refresh spinner, clears busy and closes the progress dialog,
                // whether the request came from a refresh or a submit.
                srl.isRefreshing = false
                busy = false
                progressDialog?.dismiss()
            }
        }
    }
}
