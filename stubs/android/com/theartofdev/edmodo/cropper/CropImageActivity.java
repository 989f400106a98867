// Stand-in for Android-Image-Cropper (not served by the registry): only the members the app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source image as the options ask as soon as it starts, with no UI, and finishes with
 * the cropped JPEG file in the cache directory. The crop window is the largest centred area of the
 * fixed aspect ratio (the whole image otherwise); as in the library, the crop shape only outlines
 * the window on screen and the saved image is its rectangle.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = null;
        CropImageOptions options = null;
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        try {
            File file = crop(source, options);
            finishWith(RESULT_OK, new CropImage.ActivityResult(source, Uri.fromFile(file), null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(source, null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }

    private File crop(Uri source, CropImageOptions options) throws IOException {
        if (source == null) {
            throw new IOException("No source image to crop");
        }
        options.validate();
        Bitmap image = decode(source);
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (options.fixAspectRatio) {
            if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                cropWidth = (int) Math.max(1, (long) height * options.aspectRatioX / options.aspectRatioY);
            } else {
                cropHeight = (int) Math.max(1, (long) width * options.aspectRatioY / options.aspectRatioX);
            }
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        int[] pixels = new int[cropWidth * cropHeight];
        image.getPixels(pixels, 0, cropWidth, left, top, cropWidth, cropHeight);
        image.recycle();
        Bitmap cropped = Bitmap.createBitmap(pixels, cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Failed to write the cropped image");
            }
        } finally {
            cropped.recycle();
        }
        return file;
    }

    private Bitmap decode(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = openSource(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            throw new IOException("Failed to decode image: " + source);
        }
        return image;
    }

    private InputStream openSource(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open image: " + source);
        }
        return in;
    }
}
