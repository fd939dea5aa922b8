// Stand-in for the image cropper's CropImage/CropImageView (Android-Image-Cropper): no registry serves it
// for the support library.
// It crops nothing: it returns the image uri it was given as the result's data.

package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        setResult(RESULT_OK, new Intent().setData(source));
        finish();
    }
}
