package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import com.valritor.virgonails.ui.fragment.CustomerInfoFragment;

/**
 * The OK of the camera rationale: the permission is asked for, and the answer comes back to the
 * fragment (request 1001).
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final CustomerInfoFragment fragment;

    public PermissionRequestListener(CustomerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
    }
}
