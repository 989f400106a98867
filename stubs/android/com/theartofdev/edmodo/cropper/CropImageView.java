// Stand-in for Android-Image-Cropper (not served by the registry): only the members the app calls.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop option enums. No crop view is shown: CropImageActivity crops at once.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
