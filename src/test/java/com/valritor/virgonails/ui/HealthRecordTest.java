/*
 * Drives the health record screen under Robolectric against a StubServer started fresh for each
 * test. The tests cover loading the latest record, editing the form through pickers, switches and
 * the signature pad, saving the fields and the signature image, the save guards, and how storage
 * permission is requested. Each test signs in through TestSupport, then opens the activity with
 * open(), which blocks until getBusy() is false. It then acts on views by id and reads back either
 * widget state or what the server's Store recorded. Tests change server data directly through
 * server.store() before calling onRefresh() or opening the screen again.
 */
package com.valritor.virgonails.ui;

import static com.valritor.virgonails.TestSupport.await;
import static com.valritor.virgonails.TestSupport.signIn;
import static com.valritor.virgonails.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.karumi.dexter.DexterActivity;
import com.valritor.virgonails.R;
import com.valritor.virgonails.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthRecordTest {
    /**
     * Granted in setUp, so most opens ask for nothing; the permission test denies it again to
     * drive Dexter's request path.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Save is refused while any of these is unchecked, so agreeToAll ticks every one of them
     * before a save that must succeed.
     */
    private static final int[] AGREEMENTS = {R.id.agreement_1, R.id.agreement_2, R.id.agreement_3,
            R.id.agreement_4, R.id.agreement_5, R.id.agreement_6};

    /**
     * A new server per test; a test that stops it and starts another must store the new one here
     * so tearDown stops that one.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any sign-in, since TestSupport.signIn is called only after this in every
        // test.
        server = TestSupport.startServer();
        // Granting storage here is what keeps open() from sending Dexter's permission activity in
        // most tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the screen as the app does and waits for the latest record's load to end. */
    private HealthRecordActivity open() {
        // launch hands back the ActivityController; get() gives the running activity.
        HealthRecordActivity activity = TestSupport.launch(HealthRecordActivity.class, new Intent()).get();
        // The busy flag also clears when the load fails, which is why the test with the server
        // stopped can still call open().
        await(() -> !activity.getBusy());
        return activity;
    }

    private static boolean checked(HealthRecordActivity activity, int id) {
        // The cast to CompoundButton lets the same helper read switches and checkboxes alike.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static void check(HealthRecordActivity activity, int id, boolean on) {
        ((CompoundButton) activity.findViewById(id)).setChecked(on);
    }

    private static int visibility(HealthRecordActivity activity, int id) {
        // Returns View.VISIBLE or View.GONE in these tests, as the assertions compare against
        // those constants.
        return activity.findViewById(id).getVisibility();
    }

    /** Taps a row and, in the list dialog it opens (its rows shown), the items at these positions. */
    private static ListView pick(HealthRecordActivity activity, int row, int... positions) {
        // The row's click listener is expected to show an appcompat AlertDialog with a list, which
        // becomes the latest dialog.
        activity.findViewById(row).performClick();
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each row view is built straight from the adapter, so performItemClick has a view to pass
        // without depending on the list being laid out.
        View[] rows = new View[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        // Clicks are applied in the given order; in a multi-choice list a repeated position
        // toggles back off, so 3, 1, 5, 3 leaves 1 and 5 checked.
        for (int position : positions) {
            // The position is passed as the item id as well.
            list.performItemClick(rows[position], position, position);
        }
        // The list is returned so callers can read its checked positions; a multi-choice dialog is
        // still open and callers dismiss it.
        return list;
    }

    /** The permission dialog Dexter's listener showed last, or null (loads show a progress dialog). */
    private static AlertDialog permissionDialog() {
        // ProgressDialog extends AlertDialog, so a load's progress dialog would otherwise be taken
        // for the permission dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    /** Draws a stroke on the signature pad with the finger. */
    private static void sign(HealthRecordActivity activity) {
        View pad = activity.findViewById(R.id.signature_pad);
        // All events share one down time t; each event time is an offset from it, as a real
        // gesture would report.
        long t = SystemClock.uptimeMillis();
        // The stroke starts at (20, 20).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Ten moves 20 ms apart, each 25 px right and 15 px down, so the last move lands at (270,
        // 170) at t + 200.
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 25, 20 + i * 15, 0));
        }
        // Lifting at the last move's point at t + 300 ends the stroke, after which the activity's
        // signed flag is expected to be true.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 270, 170, 0));
    }

    private static void agreeToAll(HealthRecordActivity activity) {
        for (int id : AGREEMENTS) {
            check(activity, id, true);
        }
    }

    private static void save(HealthRecordActivity activity) {
        // Dispatches the save item as if the toolbar menu entry were tapped.
        shadowOf(activity).clickMenuItem(R.id.save);
    }

    private Store.HealthRecord lastRecord() {
        // The server appends each saved record, so the newest is last; an empty list would throw,
        // and callers use this only after a save.
        List<Store.HealthRecord> records = server.store().healthRecords;
        return records.get(records.size() - 1);
    }

    @Test
    public void opensWithTheLatestRecordAndReloadsOnPull() throws Exception {
        // An account whose latest record exists on the server, with the values checked below.
        signIn("ben", "ben123");
        HealthRecordActivity activity = open();

        assertTrue(checked(activity, R.id.nail_treatment));
        assertFalse(checked(activity, R.id.recent_operation));
        // recent_operation is off, so its detail field stays hidden.
        assertEquals(View.GONE, visibility(activity, R.id.til_recent_operation));
        assertTrue(checked(activity, R.id.any_medication));
        // any_medication is on, so its detail block is shown with the stored text.
        assertEquals(View.VISIBLE, visibility(activity, R.id.onAny));
        assertEquals("Antihistamines", text(activity, R.id.etOnMedication));
        assertEquals(View.VISIBLE, visibility(activity, R.id.til_AllergiesDetail));
        assertEquals("Latex", text(activity, R.id.etAllergiesDetail));
        assertTrue(checked(activity, R.id.wear_contact_lenses));
        assertFalse(checked(activity, R.id.asthma));
        // Multi-choice values are shown as their labels joined with ", ".
        assertEquals("Brittle, Peeling", text(activity, R.id.tvLeftHand));
        assertEquals("Ridged", text(activity, R.id.tvRightHand));
        assertEquals("Dry", text(activity, R.id.tvConditionSkin));
        // The sorry notice and its divider show only when the load fails.
        assertEquals(View.GONE, visibility(activity, R.id.sorry));
        assertEquals(View.GONE, visibility(activity, R.id.divider_sorry));
        // The stored signature comes from the server's own host and is drawn on the pad.
        await(() -> activity.signed);
        // isEmpty turns false once the downloaded image is drawn on the pad.
        assertFalse(((SignaturePad) activity.findViewById(R.id.signature_pad)).isEmpty());

        // Editing the stored record directly, then pulling to refresh, shows that onRefresh loads
        // again rather than reusing cached data.
        server.store().healthRecords.get(0).asthma = true;
        activity.onRefresh();
        await(() -> !activity.getBusy());
        assertTrue(checked(activity, R.id.asthma));

        // No record yet: the empty form, ready to fill in.
        signIn("anna", "anna123");
        // A second activity is opened after switching accounts within the same test.
        HealthRecordActivity empty = open();
        assertFalse(checked(empty, R.id.nail_treatment));
        assertFalse(checked(empty, R.id.any_medication));
        assertEquals(View.GONE, visibility(empty, R.id.onAny));
        // Unchosen pickers leave their labels as the empty string.
        assertEquals("", text(empty, R.id.tvLeftHand));
        assertEquals("", text(empty, R.id.tvConditionSkin));
        assertEquals(View.GONE, visibility(empty, R.id.sorry));
        assertFalse(empty.signed);
    }

    @Test
    public void pickersSwitchesAndPadEditTheForm() throws Exception {
        signIn("anna", "anna123");
        HealthRecordActivity activity = open();

        // Position 2 shows "Week 3", so the week labels run one ahead of their 0-based positions.
        pick(activity, R.id.pregnant_week, 2);
        assertEquals("Week 3", text(activity, R.id.tvPregnantWeek));
        // A single-choice pick closes its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reopening preselects the position chosen before.
        assertEquals(2, pick(activity, R.id.pregnant_week).getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();
        // Position 1 gives "Type 2"; for skin, position 3 gives "Sensitive".
        pick(activity, R.id.which_type_block, 1);
        assertEquals("Type 2", text(activity, R.id.tvWhichTypeSelected));
        pick(activity, R.id.condition_skin, 3);
        assertEquals("Sensitive", text(activity, R.id.tvConditionSkin));

        // Taps 3, 1, 5 and then 3 again: 3 is toggled off, so the label lists only the entries at
        // positions 1 and 5.
        pick(activity, R.id.left_hand, 3, 1, 5, 3);
        assertEquals("Brittle, Fungal infection", text(activity, R.id.tvLeftHand));
        // Multi-choice dialogs stay open after a tap, so they are dismissed here.
        ShadowDialog.getLatestDialog().dismiss();
        // The choice survives closing and reopening the dialog.
        assertTrue(pick(activity, R.id.left_hand).isItemChecked(5));
        ShadowDialog.getLatestDialog().dismiss();
        pick(activity, R.id.right_hand, 0);
        assertEquals("Healthy", text(activity, R.id.tvRightHand));
        ShadowDialog.getLatestDialog().dismiss();

        // Each switch paired with the field it reveals.
        int[][] switchAndField = {{R.id.recent_operation, R.id.til_recent_operation}, {R.id.any_medication, R.id.onAny},
                {R.id.any_skin_nail_diseases, R.id.til_time}, {R.id.disability, R.id.til_disability},
                {R.id.allergies, R.id.til_AllergiesDetail}};
        // Turning each switch on shows its field and turning it off hides it again, which checks
        // both directions of the listener.
        for (int[] pair : switchAndField) {
            check(activity, pair[0], true);
            assertEquals(View.VISIBLE, visibility(activity, pair[1]));
            check(activity, pair[0], false);
            assertEquals(View.GONE, visibility(activity, pair[1]));
        }

        sign(activity);
        assertTrue(activity.signed);
        // The clear button both empties the pad and resets the signed flag.
        activity.findViewById(R.id.ivClearSign).performClick();
        assertFalse(activity.signed);
        assertTrue(((SignaturePad) activity.findViewById(R.id.signature_pad)).isEmpty());
    }

    @Test
    public void saveSendsTheFormAndSignatureAndTheNextLoadShowsIt() throws Exception {
        signIn("anna", "anna123");
        HealthRecordActivity activity = open();
        pick(activity, R.id.pregnant_week, 2);
        check(activity, R.id.diabetes, true);
        pick(activity, R.id.which_type_block, 1);
        pick(activity, R.id.condition_skin, 0);
        // Tapped as 4 then 1; the reloaded label later reads "Brittle, Bitten", so labels follow
        // position order, not tap order.
        pick(activity, R.id.left_hand, 4, 1);
        ShadowDialog.getLatestDialog().dismiss();
        check(activity, R.id.disability, true);
        ((TextView) activity.findViewById(R.id.etDisability)).setText("Wheelchair");
        agreeToAll(activity);
        sign(activity);
        save(activity);
        // The activity finishes only after the server accepts the record.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.health_record_saved), ShadowToast.getTextOfLatestToast());

        Store.HealthRecord sent = lastRecord();
        // The customer id of the account signed in here.
        assertEquals(1, (int) sent.customer);
        // Week position 2 is sent as 3 and type position 1 as 2, both 1-based; skin position 0 is
        // sent as 0, so skin stays 0-based.
        assertEquals(3, (int) sent.pregnantTime);
        assertTrue(sent.diabetes);
        assertEquals(2, (int) sent.diabetesType);
        assertArrayEquals(new Integer[]{0}, sent.skinType);
        // Cloning before sorting leaves the stored record untouched and makes the check
        // independent of the order the values were sent in.
        Integer[] left = sent.nailLeftHand.clone();
        Arrays.sort(left);
        assertArrayEquals(new Integer[]{1, 4}, left);
        assertTrue(sent.disability);
        assertEquals("Wheelchair", sent.disabilitySpecify);
        // The record's signature field is the key under which the uploaded image was stored.
        byte[] png = server.store().media.get(sent.signature);
        // The stored bytes must begin with the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        // Opening again reads the just-saved record back as the latest one.
        HealthRecordActivity again = open();
        assertEquals("Week 3", text(again, R.id.tvPregnantWeek));
        assertEquals("Type 2", text(again, R.id.tvWhichTypeSelected));
        assertEquals("Normal", text(again, R.id.tvConditionSkin));
        assertEquals("Brittle, Bitten", text(again, R.id.tvLeftHand));
        assertEquals("Wheelchair", text(again, R.id.etDisability));
        assertEquals(View.VISIBLE, visibility(again, R.id.til_disability));
        // The saved signature image is downloaded and drawn again.
        await(() -> again.signed);
    }

    @Test
    public void storagePermissionIsAskedWithItsRationaleAndADenialExplains() throws Exception {
        signIn("anna", "anna123");
        // Granted: nothing is asked and nothing is shown.
        HealthRecordActivity granted = open();
        // With storage already granted, no activity is started, Dexter's included.
        assertNull(TestSupport.nextStarted(granted));
        assertNull(permissionDialog());

        // Asked with a rationale: the request goes on to the system; granting it shows nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        ActivityController<DexterActivity> asking = askForStorage();
        ShadowActivity.PermissionsRequest request = shadowOf(asking.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // The user's grant is simulated by feeding the result straight into Dexter's activity.
        asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> true);
        // Dexter's activity finishes once it has the result.
        assertTrue(asking.get().isFinishing());
        assertNull(permissionDialog());

        // Denied: the code's dialog says what the permission is for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        asking = askForStorage();
        request = shadowOf(asking.get()).getLastRequestedPermission();
        asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The dialog appears after the denial is delivered, so it is polled for.
        await(() -> permissionDialog() != null);
        AlertDialog dialog = permissionDialog();
        assertEquals("Storage permission", shadowOf(dialog).getTitle().toString());
        assertEquals("Storage permission is needed to save your signature", shadowOf(dialog).getMessage().toString());
    }

    /** Opens the screen without the permission and starts the asking activity Dexter sent for. */
    private ActivityController<DexterActivity> askForStorage() {
        // With storage denied, opening the screen makes Dexter start its own activity rather than
        // asking in place.
        HealthRecordActivity activity = open();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails the test if the started activity is anything but Dexter's.
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, which is where Dexter's activity issues the
        // permission request read by the caller.
        return Robolectric.buildActivity(DexterActivity.class, intent).setup();
    }

    @Test
    public void saveNeedsALoadedRecordEveryAgreementAndASignature() throws Exception {
        signIn("anna", "anna123");
        // Stopping the server before opening makes the record load fail.
        server.stop();
        HealthRecordActivity activity = open();
        // A failed load shows the sorry notice with the hr_sorry text.
        assertEquals(View.VISIBLE, visibility(activity, R.id.sorry));
        assertEquals(activity.getString(R.string.hr_sorry), text(activity, R.id.sorry));
        // A new server replaces the stopped one and the account signs in against it.
        server = TestSupport.startServer();
        signIn("anna", "anna123");
        // Every agreement and a signature are in place, yet with no record loaded the save starts
        // nothing: busy stays false and no record reaches the server.
        agreeToAll(activity);
        sign(activity);
        save(activity);
        assertFalse(activity.getBusy());
        await(() -> true);
        assertTrue(server.store().healthRecords.stream().noneMatch(r -> r.customer == 1));

        // Once the record loads, the first unchecked agreement turns red and is scrolled to.
        activity.onRefresh();
        await(() -> !activity.getBusy());
        assertEquals(View.GONE, visibility(activity, R.id.sorry));
        // Two agreements are unticked so the test can tell which one save flags.
        check(activity, R.id.agreement_3, false);
        check(activity, R.id.agreement_5, false);
        save(activity);
        int red = activity.getResources().getColor(R.color.red);
        int black = activity.getResources().getColor(R.color.black);
        // Only the first unchecked agreement turns red; agreement 5 stays black.
        assertEquals(red, ((TextView) activity.findViewById(R.id.agreement_3)).getCurrentTextColor());
        assertEquals(black, ((TextView) activity.findViewById(R.id.agreement_5)).getCurrentTextColor());
        View third = activity.findViewById(R.id.agreement_3);
        View scroll = activity.findViewById(R.id.scrollRecord);
        // The agreement's offset inside the scroll content is its parent's top plus its own top;
        // subtracting scrollY gives its place on screen.
        int onScreen = ((View) third.getParent()).getTop() + third.getTop() - scroll.getScrollY();
        // The view must have scrolled down and the agreement must sit wholly inside the visible
        // height.
        assertTrue(scroll.getScrollY() > 0 && onScreen >= 0 && onScreen + third.getHeight() <= scroll.getHeight());
        // Ticking the agreement again turns its text black straight away.
        check(activity, R.id.agreement_3, true);
        assertEquals(black, ((TextView) activity.findViewById(R.id.agreement_3)).getCurrentTextColor());

        // Agreed but the pad was cleared: the code's message, and nothing is sent.
        check(activity, R.id.agreement_5, true);
        activity.findViewById(R.id.ivClearSign).performClick();
        save(activity);
        // With every agreement ticked but the pad empty, save shows please_sign and sends nothing.
        assertEquals(activity.getString(R.string.please_sign), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getBusy());

        // A failed send keeps the screen open with the network message.
        sign(activity);
        // Stopping the server after signing makes the send itself fail.
        server.stop();
        save(activity);
        await(() -> !activity.getBusy());
        assertEquals(activity.getString(R.string.err_msg_network), ShadowToast.getTextOfLatestToast());
        // The screen stays open on a failed send so the user can retry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void labelsComeFromTheArraysAndUnchosenValuesAreLeftOut() throws Exception {
        // This account's record has no pregnancy week and no diabetes type.
        signIn("ben", "ben123");
        // Ben's record has no pregnancy week or diabetes type: saving it again keeps them unset.
        HealthRecordActivity activity = open();
        assertEquals("", text(activity, R.id.tvPregnantWeek));
        // A checked position of -1 means no item in the week list is checked.
        assertEquals(-1, pick(activity, R.id.pregnant_week).getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();
        // Waiting for the stored signature lets save pass its signature check without drawing one.
        await(() -> activity.signed);
        agreeToAll(activity);
        save(activity);
        await(activity::isFinishing);
        Store.HealthRecord sent = lastRecord();
        // Unset week and type are sent as null, not as 0.
        assertNull(sent.pregnantTime);
        assertNull(sent.diabetesType);
        assertArrayEquals(new Integer[]{1}, sent.skinType);

        // The server's 1-based week and type and 0-based skin type and nails, at both ends.
        sent.pregnantTime = 1;
        sent.diabetesType = 3;
        sent.skinType = new Integer[]{0};
        sent.nailLeftHand = new Integer[]{7, 0};
        // Week 1 maps to position 0, type 3 to the last label, skin 0 to the first label, and
        // nails 7 and 0 are listed in position order.
        HealthRecordActivity edges = open();
        assertEquals("Week 1", text(edges, R.id.tvPregnantWeek));
        assertEquals(0, pick(edges, R.id.pregnant_week).getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Gestational", text(edges, R.id.tvWhichTypeSelected));
        assertEquals("Normal", text(edges, R.id.tvConditionSkin));
        assertEquals("Healthy, Discoloured", text(edges, R.id.tvLeftHand));
    }
}
