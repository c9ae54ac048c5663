// Stand-in for the VIVO ad SDK (not the SDK): switches the stand-in's own log on.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    private static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static void log(String message) {
        if (enabled) Log.d("VivoAd", message);
    }
}
