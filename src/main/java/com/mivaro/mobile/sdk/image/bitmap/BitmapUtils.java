/*
 * Static bitmap helpers that clip a bitmap to rounded corners, decode a file path into a Bitmap
 * either at full size or with a sample size chosen from the file size, check whether a path
 * exists, and recycle a bitmap. The decode helpers return null for an empty path, a missing file
 * or an OutOfMemoryError instead of throwing.
 */
package com.mivaro.mobile.sdk.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 圆角矩形
     */
    public static Bitmap roundCorners(Bitmap source, float radiusX,float radiusY){

        if(source == null){
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // The output is always ARGB_8888, whatever the source config, so the pixels outside the
        // rounded shape can stay transparent.
        Bitmap dst = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        if(dst==null){
            return null;
        }
        //new 一个画布
        Canvas canvas = new Canvas(dst);

        Paint paint = new Paint();
        Rect rect = new Rect(0,0,w,h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so only the rounded rect gets alpha.
        canvas.drawARGB(0,0,0,0);
        // Only this colour's full alpha matters here, because SRC_IN keeps source pixels wherever
        // this shape was painted.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF,radiusX,radiusY,paint);
        // With SRC_IN the source bitmap is kept only where the rounded rect already has alpha,
        // which clips it to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source,rect,rect,paint);
        return dst;
    }


    public static Bitmap decodeBitmap(String url){

        if(TextUtils.isEmpty(url)){
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream in = null;
        try{
            in = new FileInputStream(new File(url));
            bitmap = BitmapFactory.decodeStream(in);
            Log.e("tag",url);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            // Running out of memory while decoding yields null instead of crashing the caller.
            bitmap = null;
        }finally {
            // The stream is closed in finally, so it is closed after success and after a caught
            // failure.
            if(in != null){
                try{
                    in.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }


        return bitmap;
    }

    /**
     * 检查文件是否存在。
     *
     * @param path 文件路径。
     * @return 文件是否存在。
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path); // 文件
        return file.exists();
    }

    /**
     * Does nothing for null or an already recycled bitmap, so it can be called more than once on
     * the same bitmap.
     */
    public static void  recycleBitmap(Bitmap bitmap){
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }


    /**
     * 解码图片，并调整图片使时限尽量小。
     *
     * @param imagePath 图片路径。
     * @return 生成Bitmap。
     */
    public static Bitmap decodeSampledBitmap(String imagePath) {

        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        File file = new File(imagePath);

        if (!file.exists()) {
            return null;
        }

        Bitmap bitmap = null;

        BitmapFactory.Options options = null;

        options = new BitmapFactory.Options();

        // False means full pixel data is decoded, not only the dimensions.
        options.inJustDecodeBounds = false;


        // The sample size depends on the file's byte length, not its pixel size: under 800 KB
        // decodes at full size, from 800 KB up to 1 MB at 2, and 1 MB or more at 4. For example, a
        // 900 KB file decodes at half width and half height, which is a quarter of the pixels.
        if(file.length() < 800 * 1024){

            options.inSampleSize = 1;
        }else if(file.length() < 1024*1024){

            options.inSampleSize = 2;

        }else {
            options.inSampleSize = 4;
        }

        try {

            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        } catch (OutOfMemoryError e) {

            return null;

        }

        return  bitmap;

    }


}
