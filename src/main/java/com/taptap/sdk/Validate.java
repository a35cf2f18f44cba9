package com.taptap.sdk;

import android.content.Context;

class Validate {

    static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    /**
     * Checks only that there is a context; no caller shows what the flag means, so it is unused.
     */
    static void checkContext(Context context, boolean flag) {
        notNull(context, "context");
    }

    /**
     * Nothing beyond a present context is evidenced as setup; the flag is unused, as above.
     */
    static void checkSetup(Context context, boolean flag) {
        notNull(context, "context");
    }
}
