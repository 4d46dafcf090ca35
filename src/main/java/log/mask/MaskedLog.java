/*
 * Writes messages to the Android log under a given tag and can hide part of the text by replacing
 * every second matching character with '*'. logError and logInfo pass their message to
 * maskIfNeeded with masking off, so the text reaches Log.e or Log.i unchanged. logErrorPair keeps
 * its first string as it is and masks only the second, through concatMasked. Each public method
 * skips logging when it has nothing to write.
 */
package log.mask;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class MaskedLog {
    private static final Pattern charPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    // Replaces every second digit, Latin letter or CJK character with '*'
    private static String mask(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        } else {
            int len = message.length();
            // A one-character message always becomes "*", even a character the pattern would not
            // match, such as "-".
            if (1 == len) {
                return String.valueOf('*');
            }
            StringBuilder stringBuilder = new StringBuilder(len);
            // count advances only on matching characters, so separators don't shift the
            // alternation. For example, "ab-12" keeps a, masks b, keeps '-', keeps 1 and masks 2,
            // giving "a*-1*".
            int count = 1;
            for (int i = 0; i < len; i++) {
                char curChar = message.charAt(i);
                if (charPattern.matcher(String.valueOf(curChar)).matches()) {
                    if (count % 2 == 0) {
                        stringBuilder.append("*");
                    } else {
                        stringBuilder.append(curChar);
                    }
                    count++;
                } else {
                    stringBuilder.append(curChar);
                }
            }
            return stringBuilder.toString();
        }

    }


    private static String concatMasked(String preMesage, String message) {
        StringBuilder stringBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(preMesage)) {
            stringBuilder.append(preMesage);
        }
        if (!TextUtils.isEmpty(message)) {
            stringBuilder.append(mask(message));
        }
        return stringBuilder.toString();
    }

    private static String maskIfNeeded(String message, boolean needMask) {
        StringBuilder stringBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(message)) {
            if (needMask) {
                stringBuilder.append(mask(message));
            } else {
                stringBuilder.append(message);
            }
        }
        return stringBuilder.toString();
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, maskIfNeeded(message, false));
    }

    public static void logErrorPair(String tag, String preMesage, String message) {
        // Logging happens when either part is non-empty. An empty preMesage leaves just the masked
        // message, and an empty message leaves just preMesage.
        if (TextUtils.isEmpty(preMesage) && TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, concatMasked(preMesage, message));
    }

    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(tag, maskIfNeeded(message, false));
    }
}
