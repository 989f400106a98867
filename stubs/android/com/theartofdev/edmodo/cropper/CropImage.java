// Stand-in for Android-Image-Cropper (not served by the registry): only the members the app calls.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra keys and the helpers for picking an image; the crop result.
 */
public final class CropImage {

    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private static final String DOCUMENTS_ACTIVITY = "com.android.documentsui.DocumentsActivity";

    private CropImage() {
    }

    /**
     * True when the app's manifest asks for the camera permission and it has not been granted,
     * since a camera intent would then fail.
     */
    public static boolean isExplicitCameraPermissionRequired(Context context) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * One intent per activity that answers the action for images (PICK asks the media store's
     * images), the documents screen left out unless asked for. Empty when nothing answers.
     */
    public static List<Intent> getGalleryIntents(PackageManager packageManager, String action, boolean includeDocuments) {
        List<Intent> intents = new ArrayList<>();
        Intent galleryIntent = Intent.ACTION_GET_CONTENT.equals(action)
                ? new Intent(action)
                : new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        for (ResolveInfo info : packageManager.queryIntentActivities(galleryIntent, 0)) {
            if (!includeDocuments && DOCUMENTS_ACTIVITY.equals(info.activityInfo.name)) {
                continue;
            }
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.setPackage(info.activityInfo.packageName);
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Outcome of a crop: the source image, the cropped file's Uri, or the error that stopped it.
     */
    public static final class ActivityResult implements Parcelable {

        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        private ActivityResult(Parcel in) {
            originalUri = in.readParcelable(Uri.class.getClassLoader());
            uri = in.readParcelable(Uri.class.getClassLoader());
            error = (Exception) in.readSerializable();
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
