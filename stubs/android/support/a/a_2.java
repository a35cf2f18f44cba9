// Stand-in for the (obfuscated) support-library bootstrap that the application runs on its base
// context: it installs secondary dex files, which Android 5.0 (SDK 21) and later load by
// themselves, so there is nothing to do here.
package android.support.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
        // Nothing to install: the platform loads every dex file of the APK.
    }
}
