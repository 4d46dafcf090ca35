/*
 * Delegates entirely to DeviceUtils.isEmulator from the utilcode library and adds no checks of its
 * own.
 */
package com.brabenor.wpt.util;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * Tells whether the app runs in an emulator (reported to the server as the Ar cookie).
 */
public class EmulatorDetector {

    public static boolean isEmulator(Context context) {
        return DeviceUtils.isEmulator();
    }
}
