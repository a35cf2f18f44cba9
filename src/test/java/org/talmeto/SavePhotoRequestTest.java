/*
 * Checks savePhoto against Robolectric's storage, permission and content resolver shadows. Before
 * each test a 400 by 300 PNG is written to the cache, and the request JSON is built around its
 * absolute path. Both tests mark external storage as mounted, but only the first grants
 * WRITE_EXTERNAL_STORAGE. The outcome is read from the shadow resolver's recorded inserts and from
 * the activity's last permission request.
 */
package org.talmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.talmeto.tdm.AppActivity;

/**
 * savePhoto copies an image into the media store once storage may be written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.talmeto.sdk", shadows = ShadowSdkHelper.class)
public class SavePhotoRequestTest {

    private AppActivity activity;
    private String request;

    @Before
    public void startApp() throws Exception {
        activity = AppHarness.start();
        // writePng is shared with SocialRequestsTest and returns the absolute path that goes into
        // filePath.
        request = "{\"filePath\":\"" + SocialRequestsTest.writePng(new File(activity.getCacheDir(), "shot.png")) + "\"}";
    }

    @Test
    public void withStoragePermissionTheImageLandsInTheMediaStore() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(0, AppHarness.call("savePhoto", request).getInt("retCode"));

        // The first recorded insert must target the external images collection.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        // The display name is the source file's name, and the MIME type is image/png.
        assertEquals("shot.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheSaveFails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted but the permission is not granted, so the request answers -1.
        assertEquals(-1, AppHarness.call("savePhoto", request).getInt("retCode"));

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The failed save also asks the user for WRITE_EXTERNAL_STORAGE, and nothing is inserted.
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // A request with no filePath answers -2.
        assertEquals(-2, AppHarness.call("savePhoto", "{}").getInt("retCode"));
    }
}
