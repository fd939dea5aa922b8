// Stand-in for the image cropper's CropImage/CropImageView (Android-Image-Cropper): no registry serves it
// for the support library.

package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
