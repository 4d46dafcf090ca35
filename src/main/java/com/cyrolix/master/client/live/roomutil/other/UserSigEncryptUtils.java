/*
 * A single static helper with no state: each call reads the clock, so calls made in different
 * seconds return different values.
 */
package com.cyrolix.master.client.live.roomutil.other;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * Builds the "ek" parameter of live/user-sig-l: the current time in seconds with its MD5 digest,
 * Base64 (URL-safe) encoded, so the server can check the request is fresh.
 */
public class UserSigEncryptUtils {

    public static String getEncrypt() {
        // Whole seconds, truncated; for example, 1500 ms becomes 1.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String plain = timestamp + "|" + EncryptUtils.encryptMD5ToString(timestamp);
        // URL_SAFE replaces + and / with - and _ so the value can go in a query parameter, and
        // NO_WRAP keeps it on one line.
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
