/*
 * Circle-crops images into ImageViews through Universal Image Loader, with memory and disk
 * caching, optionally with a colored border. compressImage decodes a photo at reduced size and
 * rotates it by its EXIF orientation. It then writes it as JPEG at quality 30 to one fixed path on
 * external storage and returns that path, whether or not the write succeeded.
 */
package com.minevia.modus.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    static public void displayImage(ImageView view, String url) {
        // The display options are rebuilt on every call; this variant has no border.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new CircleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().displayImage(url, view, displayOptions);
    }

    static public void displayPlaceholder(ImageView view) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new CircleBitmapDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Fixed drawable URI shown with the same circle options as displayImage.
        ImageLoader.getInstance().displayImage("drawable://2130837700", view, displayOptions);
    }

    /**
     * Circle crop with a border of the given color and width.
     */
    static public void displayRoundedImage(ImageView view, String url, int strokeColor, float strokeWidth) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new CircleBitmapDisplayer(strokeColor, strokeWidth))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().displayImage(url, view, displayOptions);
    }

    static public void displayDrawableImage(ImageView view, int drawableId, int strokeColor, float strokeWidth) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new CircleBitmapDisplayer(strokeColor, strokeWidth))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        StringBuilder sb = new StringBuilder("drawable://");
        sb.append(drawableId);
        ImageLoader.getInstance().displayImage(sb.toString(), view, displayOptions);
    }

    static public String compressImage(String pathName) {
        String cacheImgDir = Environment.getExternalStorageDirectory().getPath() + "/crash/img";
        // The output path is fixed, so each call overwrites the previous result.
        String fileName = cacheImgDir + "/temp.png";
        Bitmap bitmap = null;
        // Target bounds, in pixels, used only to choose the sample size.
        int width = 480;
        int height = 800;

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // This first pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(pathName, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //缩放比
        int bestSampleSize = 1;
        if (h > height || w > width) {
            // For a 3000 x 4000 photo, 4000/800 = 5 and 3000/480 = 6.25 rounds to 6, and the
            // smaller value, 5, is kept; BitmapFactory may round this down to a power of two, 4,
            // giving 750 x 1000. When one side is well under its bound, its ratio can round to 0,
            // which the decoder treats as 1.
            int sampleSize1 = Math.round((float)h/(float)height);
            int sampleSize2 = Math.round((float)w/(float)width);
            bestSampleSize = (sampleSize1 >= sampleSize2) ? sampleSize2 : sampleSize1;
        }
        newOpts.inSampleSize = bestSampleSize;
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        bitmap = BitmapFactory.decodeFile(pathName, newOpts);

        // Rotation is applied to the already sampled bitmap; createBitmap with the matrix returns
        // a new bitmap whose width and height swap for 90 and 270 degrees.
        int degree = readExifRotation(pathName);
        if (degree != 0) {
            if (bitmap != null) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            } else {
                bitmap = null;
            }
        }

        File file = new File(cacheImgDir);
        File fileCache = new File(fileName);

        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            // Any failure here, including a null bitmap from a failed decode, is caught silently,
            // so the file at the returned path may be stale or missing.
            FileOutputStream stream = new FileOutputStream(fileCache);
            // Quality 30 on JPEG's 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
            stream.close();
        } catch (Exception ex) {
        }

        return fileCache.getPath();
    }

    /**
     * Maps the EXIF orientation tag to degrees. Only the three pure-rotation values give a
     * non-zero result; mirrored orientations, a missing tag or an unreadable file give 0.
     */
    private static int readExifRotation(String imgPathName) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imgPathName);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }
}
