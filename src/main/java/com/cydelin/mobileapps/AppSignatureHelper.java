/*
 * Computes short app hash codes from this app's package name and signing signatures.
 * getAppSignatures asks the package manager for the signatures and passes each one, with the
 * package name, to hash. hash takes the SHA-256 digest of the joined text, keeps 9 bytes and then
 * keeps 11 base64 characters. When no code comes out, one code from the package name with an empty
 * signature is added, so the returned list is never empty.
 */
package com.cydelin.mobileapps;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * App hash for the SMS Retriever: the first 11 base64 characters of SHA-256("package signature").
 */
public class AppSignatureHelper extends ContextWrapper {
    private static final String TAG = AppSignatureHelper.class.getSimpleName();
    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which base64 writes as exactly 12 characters with no padding; the
     * substring with NUM_BASE64_CHAR then keeps the first 11.
     */
    public static final int NUM_HASHED_BYTES = 9;
    public static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Returns one code per signature reported for this package; a package that cannot be found is
     * logged and handled as if it had no signatures.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        String packageName = getPackageName();
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(hash);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        // Reached when the package is missing, has no signatures, or every hash returned null.
        if (appCodes.isEmpty()) {
            appCodes.add(hash(packageName, ""));
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // A single space separates the package name from the signature's character form; changing
        // it changes every code.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            // Only the first 9 of the 32 digest bytes are kept.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            // NO_PADDING and NO_WRAP keep '=' and line breaks out of the 12 characters before they
            // are cut to 11.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Null only when SHA-256 is unavailable; the loop in getAppSignatures skips such results.
        return null;
    }
}
