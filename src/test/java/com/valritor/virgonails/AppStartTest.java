/*
 * Starts the app under Robolectric and checks start-up with no saved login. The application must
 * have opened its object store in its files directory. Launching the main screen must then send
 * the user to the login screen and finish the main screen.
 */
package com.valritor.virgonails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.valritor.virgonails.ui.LoginActivity;
import com.valritor.virgonails.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherWithoutLoginOpensLoginAndStoreIsOpen() {
        LoyaltyCardApp app = (LoyaltyCardApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.boxStore);
        // The store's files sit in objectbox/objectbox under filesDir, and that path must exist as
        // a directory.
        assertTrue(new File(app.getFilesDir(), "objectbox/objectbox").isDirectory());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // A fresh test environment has no stored account, so create alone must start the login
        // screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
