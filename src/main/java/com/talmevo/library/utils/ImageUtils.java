package com.talmevo.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 *
 * Description:  图片工具类
 */
public class ImageUtils {
    
    /**
     * 调用图库，选择图片
     * 
     * @param activity
     * @param requestCode 请求码
     */
    public static void pickImage(Activity activity, int requestCode) {
        // A null data URI here is replaced by the image type set on the next line.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用相机，拍摄图片
     * 
     * @param activity
     * @param requestCode 请求码
     * @param savePath 照片存放路径
     */
    public static void captureImage(Activity activity, int requestCode, String savePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a save path the camera returns only a small thumbnail in the result data.
        if (null != savePath && savePath.length() > 0) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
        }
    	activity.startActivityForResult(intent, requestCode);
    }
    
    
    
    /**
     * 剪切图片
     * 
     * @param activity
     * @param uri 原图路径
     * @param width 剪切宽度
     * @param height 剪切高度
     * @param requestCode 请求码
     * @param circleCrop 是否进行圆形剪切
     * @param savePath 裁剪后图片的保存路径
     */
    public static void cropImage(Activity activity, Uri uri, float width, float height, int requestCode, boolean circleCrop, String savePath) {
        // A null uri silently does nothing, and no result will arrive for requestCode.
        if (null != uri) {
        	Intent intent = new Intent("com.android.camera.action.CROP");
        	intent.setDataAndType(uri, "image/*");
        	intent.putExtra("crop", "true");
            intent.putExtra("noFaceDetection", true);
        	// Aspect 1:1 forces a square crop even when width and height differ.
        	intent.putExtra("aspectX", 1);
        	intent.putExtra("aspectY", 1);
        	intent.putExtra("outputX", (int) width);
        	intent.putExtra("outputY", (int) height);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);  
            intent.putExtra("circleCrop", circleCrop);
            // return-data false means the cropped image is read from savePath, not from the result
            // intent; savePath must not be null.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
        	activity.startActivityForResult(intent, requestCode);
        	
        } 
    }
    
    /**
     * 获取图片的路径
     * 
     * @param activity 
     * @param uri
     * @return
     */
    public static String getImagePath(Activity activity, Uri uri) {
        // Returns an empty string for a null uri, a null cursor or an empty column.
        String path = "";
        if (null != uri) {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null,
                    null, null);
            if (null != cursor) {
                // getColumnIndexOrThrow throws rather than returning -1, so the else branch is
                // only reached defensively.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (-1 != columnIndex) {
                    // An empty cursor leaves the path empty.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                } else {
                    path = "";
                }
                cursor.close();
            }
        }
        return path;
    }
    
    /**
     * 删除图片文件
     * 
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        BitmapUtils.deleteFile(filePath);
    }
    
    /**
     * 缩放图片，并存放到指定的路径
     * 
     * @param srcFilePath 原图文件路径
     * @param quality A value of 0 means compressed for the smallest size and 100 means
     *            compressed for the biggest size. The value is only a hint that the actual image
     *            size expected may not be achieved.
     * @param width 指定宽度
     * @param height 指定高度
     * @return Bitmap
     */
    public static Bitmap loadScaledBitmap(String srcFilePath, int quality, float width, float height) {
        // Overwrites the source file with the scaled, rotated JPEG; returns null for an empty
        // path.
        Bitmap bitmap = null;
        if (null != srcFilePath && srcFilePath.length() > 0) {
            int rotateValue = BitmapUtils.readExifRotation(srcFilePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions so the sample size can be picked before
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcFilePath, options);
            options.inSampleSize = calculateInSampleSize(options, width, height); 
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(srcFilePath, options);
            if (rotateValue > 0) {
                // Rotation follows the EXIF tag so the saved file is upright once the tag no
                // longer applies.
                bitmap = BitmapUtils.rotateBitmap(rotateValue, bitmap);
            }
            // Writes back to srcFilePath, replacing the original image.
            bitmap = BitmapUtils.saveBitmap(bitmap, srcFilePath, quality); 
        }
        return bitmap;
    }
    
    /**
     * 计算采样比例
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            float reqWidth, float reqHeight) {   
        final int height = options.outHeight;   
        final int width = options.outWidth;   
        int inSampleSize = 1;   
    
        if (height >= reqHeight || width >= reqWidth) {
            final int halfHeight = height /2; 
            final int halfWidth = width /2;   
       
            // Example: 4000x3000 source with request 500x500 uses 2000x1500 halves and ends at 4.
            while ((halfHeight/inSampleSize) >= reqHeight   
                    && (halfWidth/inSampleSize) >= reqWidth) {   
                inSampleSize *= 2;   
            }   
        }   
     
        return inSampleSize;   
    }
    
    /**
     * 将文件拷贝到指定的目录下
     * 
     * @param context
     * @param srcFilePath 原始文件路径
     * @param destDirPath 指定的目录
     * @return
     */
    public static String copyFile(Context context, String srcFilePath, String destDirPath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        String destFilePath = "";
        if (null != srcFilePath && srcFilePath.length() > 0) {
            // New name is the current timestamp plus the source extension, if the path has one.
            destFilePath = StorageUtils.getStorageDir(context, String.format("%s", DateUtils.formatCurrentTime("yyyyMMddHHmmss")) + (srcFilePath.lastIndexOf(".") < 0 ? "" : srcFilePath.substring(srcFilePath.lastIndexOf("."))) , destDirPath);
            // An empty result means no external storage dir was given, so nothing is copied.
            if (null == destFilePath || destFilePath.length() <= 0) {
                return destFilePath;
            }
            try {
                in = new FileInputStream(srcFilePath);
                out = new FileOutputStream(destFilePath);
                byte[] buffer = new byte[1024];
                int nByteCount;
                while ((nByteCount = in.read(buffer)) != -1) {
                    out.write(buffer, 0, nByteCount);
                    // Flushing every chunk is not needed for correctness; close in finally also
                    // flushes.
                    out.flush();
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy gives an empty path, as when nothing is copied.
                destFilePath = "";
            } finally {
                try {
                    if(null != in) in.close();
                    // If in.close throws, out is never closed.
                    if(null != out) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return destFilePath;
    }
}
