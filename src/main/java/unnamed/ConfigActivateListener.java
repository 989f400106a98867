/*
 * Runs when a Remote Config activation task completes and parses the "version" string parameter as
 * JSON into a Version. If that version's code is greater than the installed long version code, an
 * update dialog is shown, and its positive button opens the version's URL. A non-forced notice
 * also gets a Later button and can be cancelled. A forced one has neither.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Version;

/**
 * After the remote settings are activated: when their "version" names a newer release than this
 * app's, its message is shown with a way to the download page. A forced update cannot be
 * dismissed.
 */
public final class ConfigActivateListener implements OnCompleteListener<Boolean> {
    private final FirebaseRemoteConfig remoteConfig;
    private final Activity activity;

    public ConfigActivateListener(FirebaseRemoteConfig remoteConfig, Activity activity) {
        this.remoteConfig = remoteConfig;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        String json = remoteConfig.getString("version");
        // The task's result is not read, so whatever values are active are used. An empty value or
        // a closing activity stops here, before any dialog is built.
        if (TextUtils.isEmpty(json) || activity.isFinishing()) {
            return;
        }
        Version version = new Gson().fromJson(json, Version.class);
        // Only a strictly higher code prompts. For example, remote 12 against installed 12
        // returns, while 13 against 12 shows the dialog.
        if (version == null || version.getCode() <= installedVersionCode()) {
            return;
        }
        boolean forced = version.getNotifyType() == Version.FORCE_UPDATE;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(version.getNotifyMessage())
                .setPositiveButton(R.string.update_action, null)
                .setCancelable(!forced);
        if (!forced) {
            builder.setNegativeButton(R.string.later, null);
        }
        // The positive listener is attached after show, because the buttons exist only then. A
        // listener attached this way does not close the dialog by itself, which keeps a forced
        // dialog open.
        AlertDialog dialog = builder.show();
        // The update button opens the page and leaves a forced dialog on screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            AppUtils.openLink(activity, version.getUrl());
            if (!forced) {
                dialog.dismiss();
            }
        });
    }

    private long installedVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any remote code above 0 prompts.
            return 0;
        }
    }
}
