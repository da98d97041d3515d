/*
 * Lets a subclass screen pick an image and send it to the server. showImagePicker starts the
 * system picker under REQUEST_IMAGE. onActivityResult accepts only that code with RESULT_OK and a
 * Uri, then copyToCache turns the content Uri into a file path. The compressed image then goes to
 * doUploadImg for "/upload" under the form field "file".
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minevia.modus.data.response.UploadResponse;
import com.minevia.modus.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for screens with a head image: the user picks an image in the system's picker, it is
 * compressed and uploaded, and the UploadResponse (its path) reaches handleResponse.
 */
public abstract class BaseImageActivity extends BaseTitleActivity {

    /**
     * A subclass starting other activities for a result must use different codes, or those results
     * would be handled as picked images.
     */
    static final int REQUEST_IMAGE = 102;

    /**
     * Opens the system's image picker; anchor is the screen's root view.
     */
    void showImagePicker(View anchor) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the parent's result handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick sends nothing.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String picked = copyToCache(data.getData());
        if (picked != null) {
            // UploadResponse.class tells doUploadImg which response type the reply is read as.
            doUploadImg("/upload", "file", ImageUtils.compressImage(picked), UploadResponse.class);
        }
    }

    /**
     * The picker answers with a content Uri; compressImage reads a file, so the image is copied
     * to the cache first. Returns null when the image cannot be read.
     */
    private String copyToCache(Uri uri) {
        // The name is fixed, so each pick overwrites the previous copy; only one picked image is
        // kept in the cache.
        File file = new File(getCacheDir(), "picked_image");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The path is returned inside the try, so both streams are closed before the caller
            // gets it.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
