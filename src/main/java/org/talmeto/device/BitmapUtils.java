/*
 * Encodes a bitmap as lossless PNG bytes in memory, and can recycle the bitmap afterwards.
 */
package org.talmeto.device;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycle){

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //设置bitmap的压缩格式以及质量参数
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        // Recycling happens only after compress has read the pixels. When isRecycle is true, the
        // caller must not use the bitmap afterwards.
        if (isRecycle) {
            bitmap.recycle();
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
