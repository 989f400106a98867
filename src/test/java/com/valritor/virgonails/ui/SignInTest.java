/*
 * Robolectric tests that drive the sign-in screens through their views against a local stub
 * server. They cover login and its errors, remembered and biometric login, password reset and
 * change, settings, the account list and the register link. Each test gets a fresh server, a reset
 * fake biometric sensor and a cleared app-initialized flag, and the server is stopped afterwards.
 * A typical test types into fields and clicks a button. It then awaits a condition, such as the
 * next started activity, a dialog or a toast, and checks what AuthStorage and the server's store
 * hold.
 */
package com.valritor.virgonails.ui;

import static com.valritor.virgonails.TestSupport.app;
import static com.valritor.virgonails.TestSupport.await;
import static com.valritor.virgonails.TestSupport.layOut;
import static com.valritor.virgonails.TestSupport.nextStarted;
import static com.valritor.virgonails.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;
import com.valritor.virgonails.TestSupport;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.ui.list_account.AccountListActivity;
import com.valritor.virgonails.ui.register.RegisterActivity;
import com.valritor.virgonails.ui.settings.SettingsActivity;

import dev.skomlach.biometric.compat.BiometricSensorForTest;
import dev.skomlach.biometric.compat.BiometricType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AuthStorage;
import unnamed.PasswordCodec;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started anew for every test; its store() exposes the issued tokens and the recorded reset
     * requests that the assertions inspect.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Clears any sensor enrolled by an earlier test, so
        // biometricLoginWithoutAnEnrolledSensorSaysSo really runs with no sensor.
        BiometricSensorForTest.reset();
        // Cleared here so that the assertTrue on this flag in
        // biometricAccountIsUnlockedByTheSensorOnStart proves the unlock flow set it during that
        // test.
        LoyaltyCardApp.initialized = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The intent is passed through, so a caller can hand extras to the login screen.
     */
    private LoginActivity openLogin(Intent intent) {
        return TestSupport.launch(LoginActivity.class, intent).get();
    }

    /**
     * Validation happens only on the click, so this one helper serves valid, empty and wrong input
     * alike.
     */
    private void logIn(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login_action).performClick();
    }

    @Test
    public void loginSavesTheAccountAndOpensHome() {
        LoginActivity activity = openLogin(new Intent());
        logIn(activity, "anna", "anna123");
        // Success is detected by the login screen starting MainActivity.
        await(() -> MainActivity.class.getName().equals(nextStarted(activity)));

        Authentication saved = AuthStorage.getAuthentication(app());
        assertEquals("anna", saved.getUserName());
        // cid 1 and user id 101 are the values the stub server holds for anna.
        assertEquals(1, saved.getCid());
        assertEquals(101, saved.getCustomer().getUserId());
        // The saved token must be one the server issued and still keeps.
        assertTrue(server.store().tokens.containsKey(saved.getToken()));
        // The remembered password is stored encoded, not as typed.
        assertFalse(saved.getPassword().contains("anna123"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndTheFieldError() {
        LoginActivity activity = openLogin(new Intent());
        logIn(activity, "anna", "nope");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The dialog shows the server's own error text unchanged, while the field error below
        // comes from app resources.
        assertEquals("Unable to log in with provided credentials.", message.getText().toString());
        assertEquals(activity.getString(R.string.err_msg_login_failed),
                ((TextInputLayout) activity.findViewById(R.id.input_layout_username)).getError().toString());
        // A failed login leaves no saved authentication.
        assertNull(AuthStorage.getAuthentication(app()));
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        LoginActivity activity = openLogin(new Intent());
        // A username of one space counts as empty, so the input is trimmed before the empty check.
        logIn(activity, " ", "x");
        assertEquals(activity.getString(R.string.err_msg_username),
                ((TextInputLayout) activity.findViewById(R.id.input_layout_username)).getError().toString());

        TestSupport.await(() -> true);
        // With a valid username, the empty password is the field that gets flagged.
        logIn(activity, "anna", "");
        assertEquals(activity.getString(R.string.err_msg_password),
                ((TextInputLayout) activity.findViewById(R.id.input_layout_password)).getError().toString());
        // An empty token map shows that neither attempt produced a login on the server.
        assertTrue(server.store().tokens.isEmpty());
    }

    @Test
    public void unreachableServerShowsTheNetworkMessage() {
        // Stopping the server before the click makes the request fail, which the screen reports
        // with the network message toast.
        server.stop();
        LoginActivity activity = openLogin(new Intent());
        logIn(activity, "anna", "anna123");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.err_msg_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedLoginFillsTheDecodedPasswordOrShowsTheBiometricIcon() throws Exception {
        Authentication authentication = signIn("anna", "anna123");
        PasswordCodec.Companion codec = PasswordCodec.Companion;
        authentication.setPassword(codec.encode(codec.getSalt() + codec.encode("anna123")));
        AuthStorage.saveAuthentication(app(), authentication);

        LoginActivity activity = openLogin(new Intent());
        assertEquals("anna", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
        assertEquals("anna123", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
        // With biometrics off, the screen prefills the username and the decoded password and hides
        // the biometric icon.
        assertEquals(View.GONE, activity.findViewById(R.id.ivBioLogin).getVisibility());

        AuthStorage.setBioAuth(app(), true);
        activity = openLogin(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBioLogin).getVisibility());
        // Once biometrics are on, the icon shows and the password field stays empty, so the
        // password has to come from the sensor.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void biometricAccountIsUnlockedByTheSensorOnStart() throws Exception {
        signIn("anna", "anna123");
        AuthStorage.setBioAuth(app(), true);
        // Enrolling a fingerprint lets the fake sensor answer the prompt successfully.
        BiometricSensorForTest.enroll(BiometricType.BIOMETRIC_FINGERPRINT);

        // Home hands over to the login screen, which asks the sensor at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // For a saved biometric account, home does not stay open: its first started activity is
        // the login screen, with the arg_bio_auth extra.
        Intent login = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(login.hasExtra("arg_bio_auth"));
        LoginActivity activity = TestSupport.launch(LoginActivity.class, login).get();
        await(() -> MainActivity.class.getName().equals(nextStarted(activity)));
        // True only because the unlock path ran, since setUp cleared the flag.
        assertTrue(LoyaltyCardApp.initialized);
    }

    @Test
    public void biometricLoginWithoutAnEnrolledSensorSaysSo() throws Exception {
        signIn("anna", "anna123");
        AuthStorage.setBioAuth(app(), true);
        LoginActivity activity = openLogin(new Intent());
        activity.findViewById(R.id.ivBioLogin).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No available biometric on this device", ShadowToast.getTextOfLatestToast());
        // After the failure toast, no activity is started.
        assertNull(nextStarted(activity));
    }

    @Test
    public void forgotPasswordFindsTheAccountsAndRequestsTheReset() {
        LoginActivity login = openLogin(new Intent());
        login.findViewById(R.id.tvForgotPassword).performClick();
        // Only the name of the started activity is checked; the reset screen is then launched on
        // its own.
        assertEquals(ForgotPasswordAuthActivity.class.getName(), nextStarted(login));

        ForgotPasswordAuthActivity activity = TestSupport.launch(ForgotPasswordAuthActivity.class, new Intent()).get();
        EditText email = activity.findViewById(R.id.etEmail);
        email.setText("not-an-email");
        activity.findViewById(R.id.btnSubmit).performClick();
        // A malformed address is flagged on its field before any request is made.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.tilEmail)).getError());

        email.setText("nobody@example.com");
        TestSupport.await(() -> true);
        activity.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // An address with no accounts produces a dialog with the no_account_found message.
        assertEquals(activity.getString(R.string.no_account_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissed so the next submit opens its own dialog.
        ShadowDialog.getLatestDialog().dismiss();

        email.setText("anna@example.com");
        TestSupport.await(() -> true);
        activity.findViewById(R.id.btnSubmit).performClick();
        // The account chooser is an AlertDialog with a list, unlike the plain message dialog
        // above.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue(accounts.getAdapter().getItem(0).toString().startsWith("anna"));
        // Picking the first account sends the reset request and finishes the screen; the server
        // records it with the username.
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        await(activity::isFinishing);
        assertEquals("anna", server.store().resetRequests.get(0).username);
    }

    @Test
    public void changePasswordChecksTheFormAndFollowsTheNewPassword() throws Exception {
        signIn("anna", "anna123");
        ChangePasswordActivity activity = TestSupport.launch(ChangePasswordActivity.class, new Intent()).get();
        EditText current = activity.findViewById(R.id.etCurrentPass);
        EditText newPass = activity.findViewById(R.id.etNewPass);
        EditText again = activity.findViewById(R.id.etNewPassAgain);

        newPass.setText("fresh1");
        again.setText("fresh2");
        current.setText("anna123");
        activity.findViewById(R.id.btnChangePassword).performClick();
        // Different values in the two new-password fields are caught locally, on the repeat field.
        assertEquals(activity.getString(R.string.err_msg_password_different),
                ((TextInputLayout) activity.findViewById(R.id.tilNewPassAgain)).getError().toString());

        current.setText("wrong");
        again.setText("fresh1");
        TestSupport.await(() -> true);
        activity.findViewById(R.id.btnChangePassword).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Once the form passes, a wrong current password is rejected by the server, whose message
        // is shown as a toast.
        assertEquals("Your current password is incorrect.", ShadowToast.getTextOfLatestToast());

        current.setText("anna123");
        TestSupport.await(() -> true);
        activity.findViewById(R.id.btnChangePassword).performClick();
        // On success the screen finishes.
        await(activity::isFinishing);
        PasswordCodec.Companion codec = PasswordCodec.Companion;
        String saved = AuthStorage.getAuthentication(app()).getPassword();
        // Here "fresh1" is pulled out of the stored value: the outer decode, then removing the
        // salt, then the inner decode.
        assertEquals("fresh1", codec.decode(codec.decode(saved).replace(codec.getSalt(), "")));
        // Logging in again with the new password returns cid 1, so the server itself took the
        // change.
        assertEquals(1, TestSupport.signIn("anna", "fresh1").getCid());
    }

    @Test
    public void settingsTogglesBiometricsAndLogsOut() throws Exception {
        Authentication authentication = signIn("anna", "anna123");
        app().getSharedPreferences("sp_loyalty_card", 0).edit().putString("sp_firebase_token", "device-1").apply();
        SettingsActivity activity = TestSupport.launch(SettingsActivity.class, new Intent()).get();

        ((SwitchMaterial) activity.findViewById(R.id.tvBioLogin)).setChecked(true);
        // Toggling the switch updates the saved authentication right away, with no await needed.
        assertTrue(AuthStorage.getAuthentication(app()).getBioAuth());

        activity.findViewById(R.id.tvChangePassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.tvLogout).performClick();
        await(() -> LoginActivity.class.getName().equals(nextStarted(activity)));
        assertNull(AuthStorage.getAuthentication(app()));
        // Logout returns to the login screen, clears local storage and drops the token on the
        // server.
        assertFalse(server.store().tokens.containsKey(authentication.getToken()));
    }

    @Test
    public void accountListShowsNewestFirstAndSwitchesAccount() throws Exception {
        signIn("anna", "anna123");
        // The pause separates the two sign-ins in time, so that "newest first" has a clear newest.
        Thread.sleep(5);
        signIn("ben", "ben123");
        AccountListActivity activity = TestSupport.launch(AccountListActivity.class, new Intent()).get();
        RecyclerView list = activity.findViewById(R.id.rvAccounts);
        // Without a layout pass the RecyclerView has no child views for getChildAt to return.
        layOut(activity, 1920);
        assertEquals("ben", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // ben signed in last, so ben comes first.
        assertEquals("anna", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(1).performClick();
        // Clicking a row makes that account the current one and opens home.
        assertEquals("anna", AuthStorage.getAuthentication(app()).getUserName());
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        // The screen is launched again because the previous one already moved on to home.
        activity = TestSupport.launch(AccountListActivity.class, new Intent()).get();
        activity.findViewById(R.id.btnAddAccount).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void signUpOpensTheRegisterScreen() {
        LoginActivity activity = openLogin(new Intent());
        activity.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity));
        RegisterActivity register = TestSupport.launch(RegisterActivity.class, new Intent()).get();
        // The register screen is checked only for having its content view.
        assertNotNull(register.findViewById(R.id.tv_content));
    }
}
