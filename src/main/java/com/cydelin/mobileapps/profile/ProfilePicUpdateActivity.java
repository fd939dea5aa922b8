/*
 * Takes the current photo URL, the user's name and the user id from the launching intent's extras,
 * then offers the gallery, the camera or removal. onActivityResult decodes the returned picture,
 * shrinks it so its longer side is at most MAX_SIZE, shows it at once and uploads it as a Base64
 * JPEG, while removal sends only the user id. Both requests share one progress dialog and one
 * result callback, which closes the screen only when the server's status code is 1. The camera
 * path first asks for the permission and runs again once it is granted.
 */
package com.cydelin.mobileapps.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.UserProfileApi;
import com.cydelin.mobileapps.pojos.ProfilePicPojo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;
import com.cydelin.mobileapps.utils.ClientCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's photo and replaces it with one from the gallery or the camera, or removes it.
 * On success it finishes, and ProfileActivityLatest reloads the profile in onResume.
 */
public class ProfilePicUpdateActivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult; CAMERA is also the permission request code, so
     * both onRequestPermissionsResult and onActivityResult check against it.
     */
    private static final int GALLERY = 1, CAMERA = 2;
    /**
     * Largest width or height, in pixels, that a picked picture keeps before upload.
     */
    private static final int MAX_SIZE = 1024;

    ImageView profileImage, backArrow;
    TextView userNameText;
    Button galleryPhoto, cameraPhoto, removePhoto;
    /**
     * Copied from the extras; each stays null when the intent carries no extras or lacks that key.
     */
    String imgDataUrl, userName, userId;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_update);
        getSupportActionBar().hide();

        profileImage = (ImageView) findViewById(R.id.profile_pic_image);
        backArrow = (ImageView) findViewById(R.id.arrow_image);
        userNameText = (TextView) findViewById(R.id.profile_pic_user_name);
        galleryPhoto = (Button) findViewById(R.id.gallery_photo);
        cameraPhoto = (Button) findViewById(R.id.camera_photo);
        removePhoto = (Button) findViewById(R.id.remove_photo);

        progress = new ProgressDialog(this);
        progress.setTitle(ApplicationDelegate.getSessionManagement().getLoyaltyName());
        progress.setMessage("Loading...");
        // Not cancelable, so it stays up for the whole request; only resultCallback dismisses it.
        progress.setCancelable(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imgDataUrl = extras.getString("ImgDataUrl");
            userName = extras.getString("UserName");
            userId = extras.getString("UserID");
        }
        userNameText.setText(userName == null ? "" : userName);

        // An existing photo is loaded at no more than 600 by 600 and makes Remove available; with
        // none, the placeholder shows and Remove is hidden because there is nothing to delete.
        if (imgDataUrl != null && !imgDataUrl.isEmpty()) {
            Glide.with(this)
                    .load(imgDataUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(600, 600)
                    .into(profileImage);
            removePhoto.setVisibility(View.VISIBLE);
        } else {
            profileImage.setImageResource(R.mipmap.profile_placeholder);
            removePhoto.setVisibility(View.GONE);
        }

        galleryPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallery();
            }
        });

        cameraPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
            }
        });

        removePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeProfilePic();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void choosePhotoFromGallery() {
        // ACTION_PICK over external images returns the chosen picture as a content Uri in
        // data.getData(), which onActivityResult opens.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        // Without the permission it asks and returns; onRequestPermissionsResult calls this method
        // again once it is granted, and the check then passes.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, CAMERA);
            return;
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the request was interrupted, leaves the screen
        // unchanged.
        if (requestCode == CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhotoFromCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or capture comes back here with nothing to show or upload.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == GALLERY && data.getData() != null) {
            try {
                // The stream is closed in finally even if decoding throws; a picture that cannot
                // be decoded leaves bitmap null, which the check below reports.
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // The error is only logged; bitmap stays null, so the user sees the toast below.
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA && data.getExtras() != null) {
            // With no output URI, the camera returns a small bitmap in the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            Toast.makeText(this, "Unable to read the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ratio keeps the aspect: a 3000 by 2000 picture gives largest 3000 and becomes
        // 3000*1024/3000 = 1024 by 2000*1024/3000 = 682 (integer division), while anything up to
        // 1024 on both sides is left as it is.
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest > MAX_SIZE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIZE / largest,
                    bitmap.getHeight() * MAX_SIZE / largest, true);
        }
        // The preview shows before the server answers; a failed upload leaves it on screen with an
        // error toast.
        profileImage.setImageBitmap(bitmap);
        updateProfilePic(bitmap);
    }

    private void updateProfilePic(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 90; NO_WRAP keeps the Base64 text on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        ProfilePicPojo profilePicPojo = new ProfilePicPojo();
        profilePicPojo.setUserID(userId);
        profilePicPojo.setImgDataUrl(Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP));

        // Dismissed in both onResponse and onFailure of resultCallback, whichever Retrofit calls.
        progress.show();
        ApplicationDelegate.getClient()
                .create(UserProfileApi.class)
                .updateProfilePic(profilePicPojo)
                .enqueue(new ClientCallback<UserBasicInfoPojo>(this, resultCallback));
    }

    private void removeProfilePic() {
        progress.show();
        ApplicationDelegate.getClient()
                .create(UserProfileApi.class)
                .removeProfilePic(userId)
                .enqueue(new ClientCallback<UserBasicInfoPojo>(this, resultCallback));
    }

    /**
     * Shared by upload and removal. A missing body or result gets a generic toast; otherwise the
     * server's description is shown, and any status code other than 1 keeps the screen open so the
     * user can try again.
     */
    private final Callback<UserBasicInfoPojo> resultCallback = new Callback<UserBasicInfoPojo>() {
        @Override
        public void onResponse(Call<UserBasicInfoPojo> call, Response<UserBasicInfoPojo> response) {
            progress.dismiss();
            if (response.body() == null || response.body().getResult() == null) {
                Toast.makeText(ProfilePicUpdateActivity.this, "Unable to update the photo", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(ProfilePicUpdateActivity.this, "" + response.body().getResult().getStatusDescription(), Toast.LENGTH_SHORT).show();
            if (response.body().getResult().getStatusCode() == 1) {
                finish();
            }
        }

        @Override
        public void onFailure(Call<UserBasicInfoPojo> call, Throwable t) {
            // Reached for network errors and for replies that cannot be converted into
            // UserBasicInfoPojo.
            progress.dismiss();
            Toast.makeText(ProfilePicUpdateActivity.this, "Unable to update the photo", Toast.LENGTH_SHORT).show();
        }
    };
}
