/*
 * Three static lookups with no state of their own; only the Android ID needs a context.
 */
package com.brabenor.wpt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent in the User-Agent.
 */
public class DeviceInfoUtils {

    /**
     * The Android ID of this device and app signing key, or an empty string when none is available.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The null check means callers building the User-Agent always get a string.
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        // The user-visible release string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
