/*
 * Gathers device and app identifiers into a map, and copies image files into the public Pictures
 * gallery. init must run first: it keeps the context that getDeviceInfo needs and starts two
 * asynchronous lookups that fill the static adid and oaid fields. saveImage reads the source file
 * and re-encodes it as PNG into a staging folder. It then publishes the file through MediaStore,
 * using the scoped-storage API on Android 10 and above and the legacy insert below it.
 */
package org.talmeto.device;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {
    /**
     * Set only by init. While it is null, getDeviceInfo returns an empty map.
     */
    static private Context appContext = null;
    static private String adid = "";
    /**
     * Stays empty until the MDID callback reports a supported supplier. getDeviceInfo copies
     * whatever value it holds at call time.
     */
    static private String oaid = "";

    /**
     * Copies an image file into the Pictures gallery and returns its content Uri. Returns null
     * when storage is not mounted, the file is not an image or IO fails. Without permission it
     * only requests it and returns null, so the caller has to try again after the grant.
     */
    public static Uri saveImage(Activity activity, String filePath) {
        if (!checkStoragePermission(activity)) {
            return null;
        }
        // The name is the last path segment, so "/sdcard/a/shot.jpg" yields "shot.jpg". The
        // extension is kept even though the saved data is always PNG.
        String[] splits = filePath.split("/");
        String fileName = splits[splits.length-1];
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                byte[] data = readFileBytes(filePath);
                String folderPath;
                // On Android 10 and above the staging copy goes to the app's own external Pictures
                // folder. Below that it goes to the shared Pictures/Screenshots folder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    folderPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
                } else {
                    folderPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
                }
                File file = new File(folderPath);
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdir();
                }
                // Decoding checks that the file is an image. Undecodable data returns null before
                // anything is written.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    return null;
                }
                File imageFile = new File(folderPath, fileName);
                // Re-encodes at quality 100. A staging file with the same name is overwritten.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                Uri fileUri;
                ContentResolver resolver = activity.getContentResolver();
                // The returned Uri points at the gallery entry, not at the staging file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ 走new api截取图片到公共目录
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    // RELATIVE_PATH puts the entry directly under Pictures. The staging file's
                    // bytes are then streamed into the new row.
                    fileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream os = resolver.openOutputStream(fileUri);
                         FileInputStream inputStream = new FileInputStream(imageFile)) {
                        FileUtils.copy(inputStream, os);
                    }
                } else {
                    // Android 10以下通过图片文件扫描广播获取
                    String url = MediaStore.Images.Media.insertImage(resolver,
                            imageFile.getAbsolutePath(), fileName, null);
                    // insertImage returns null on failure, and the method then returns null too.
                    fileUri = url == null ? null : Uri.parse(url);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                }
                return fileUri;
            }
        } catch (IOException e) {
            // Any IO failure, including a missing source file, is swallowed, and the method
            // returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Below Android 6 the check always passes. Only write access is checked, but both read and
     * write are requested with request code 1. It returns false right after requesting, because
     * the grant arrives later.
     */
    private static boolean checkStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;//读取权限
            String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;//写入写限
            String[] PERMISSIONS_ALL = {READ_STORAGE, WRITE_STORAGE};//赋值申请集合
            ///检查是否有相应的权限,没有则直接申请
            int result = ActivityCompat.checkSelfPermission(activity, WRITE_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_ALL, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new map on each call. adid, idfv, sm_id and mac_address are always empty strings,
     * and imei and imsi come from helpers that return empty strings.
     */
    public static Map<String, Object> getDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        if (appContext == null) {
            return map;
        }
        map.put("adid", "");
        map.put("idfv", "");

        map.put("sm_id", "");

        map.put("android_id", getAndroidId(appContext));
        map.put("appsflyer_id", getAppsFlyerId(appContext));
        map.put("mac_address", "");
        map.put("device_model", Cocos2dxHelper.getDeviceModel());
        map.put("device_name", getDeviceName());
        map.put("os_version",getOsVersion());
        map.put("language", Cocos2dxHelper.getCurrentLanguage());
        map.put("network_type", Cocos2dxHelper.getNetworkType());
        map.put("app_version", Cocos2dxHelper.getVersion());
        map.put("oaid", oaid);

        map.put("imei", getImei(appContext));
        map.put("imsi", getImsi(appContext));
        map.put("bundle_id", Cocos2dxHelper.getPackageName());
        map.put("apk_version", Cocos2dxHelper.getVersion());
        return map;
    }

    /**
     * Avoids repeating the maker. With manufacturer "Google" and model "Pixel 7" it returns
     * "Google Pixel 7", while a model "Google Pixel 7" is returned unchanged. The prefix test is
     * case sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;//手机制造商
        String model = Build.MODEL;//手机型号
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    private static String getImei(Context context) {
        return "";
    }
    /**
     * Reads the whole file into memory in 2048-byte chunks. The stream is closed by
     * try-with-resources, and any IOException reaches the caller.
     */
    private static byte[] readFileBytes(String filePath) throws IOException {
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[2048];
            int size = 0;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            return out.toByteArray();
        }
    }

    private static String getImsi(Context context) {
        return "";
    }

    private static String getAppsFlyerId(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    private static String getOsVersion(){
        return  Build.VERSION.RELEASE;
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Call once before getDeviceInfo. The adid thread and the MDID callback finish after this
     * returns, so the identifiers may still be empty right after init.
     */
    public static void init(Context context) {
        appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAdid();
            }
        }).start();

        MdidSdkHelper.InitSdk(appContext, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
                // The OAID is kept only when a supplier exists and reports support. Otherwise oaid
                // stays empty.
                if (idSupplier != null && idSupplier.isSupported()) {
                    oaid = idSupplier.getOAID();
                    Log.e("oaid", oaid);
                }
            }
        });
    }

    /**
     * Assigns a fixed value. It runs on the thread started in init.
     */
    private static void initAdid() {
        adid = "tdm_adid";
    }
}
