/*
 * Declares one form-encoded POST to Media/Upload. It sends the file name, extension, content type
 * and a RecordUrl as text fields rather than file bytes, asks for JSON via its Accept header, and
 * parses a MediaPojo.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.MediaPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FileUpload {

    @FormUrlEncoded
    @Headers({
            "Accept: application/json",
            "User-Agent: Retrofit-Sample-App"
    })
    @POST("Media/Upload")
    Call<MediaPojo> uploadMedia(@Field("fileName") String fileName,
                                @Field("fileExtension") String fileExtension,
                                @Field("RecordUrl") String RecordUrl,
                                @Field("contentType") String contentType
    );

}
