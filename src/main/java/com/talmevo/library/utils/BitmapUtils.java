/*
 * Helpers for image files: delete a file, read the EXIF orientation as degrees, rotate a bitmap
 * and write one as JPEG. readExifRotation and rotateBitmap work as a pair, since the degrees read
 * from a photo feed the matrix that turns it upright. Errors are printed and swallowed, so each
 * method returns a fallback value instead of throwing.
 */
package com.talmevo.library.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    
    public static void deleteFile(String filePath) {
        // Null or empty paths are ignored, and a delete that fails is not reported.
        if (null != filePath && filePath.length() > 0) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    public static int readExifRotation(String srcFilePath) {

        // Stays 0 when the tag is missing, when the file can't be read, and for flipped or
        // transposed orientations.
        int degrees = 0;
        
        try {
            ExifInterface exif = new ExifInterface(srcFilePath);
            if (null != exif) {
                // -1 is the default passed in, so it marks a missing orientation tag.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (-1 != orientation) {
                    switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return degrees;
        
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (null != bitmap) {
            try {
                Matrix matrix = new Matrix();
                // postRotate turns about the origin, and createBitmap then fits the rotated
                // bounds, so a 90-degree turn of a 400x300 bitmap yields a 300x400 bitmap.
                matrix.postRotate(degree);
                // For no rotation the platform may hand back the source itself, which is then kept.
                Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                Bitmap srcBitmap = bitmap;
                bitmap = dstBitmap;
                // A replaced input bitmap is recycled; callers must not use their old reference.
                if (srcBitmap != dstBitmap) {
                    srcBitmap.recycle();
                }
            } catch (Exception e) {
                // On failure the input bitmap is returned unrotated and is not recycled.
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * Writes the bitmap as JPEG over savePath at the given quality and returns the same bitmap. A
     * null or empty path writes nothing, and failures are only printed.
     */
    public static Bitmap saveBitmap(Bitmap bitmap, String savePath, int quality) {
        FileOutputStream fos = null;
        try {
            if(savePath != null && savePath.length() > 0) {
                fos = new FileOutputStream(new File(savePath));
                // flush runs only after a successful compress; the stream is closed in finally
                // either way.
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(null != fos) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    
}
