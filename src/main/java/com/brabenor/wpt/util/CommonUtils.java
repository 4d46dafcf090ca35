/*
 * Static Android helpers for measurements, the install channel, the device model, a process
 * command line, random and time-based ids, HTML text and comma-list lookup. For bank detection,
 * getInstalledBankList walks the parallel bankNames and bankAppSchemes arrays and asks
 * isAppInstalled whether any activity handles each scheme. getChannel is the only method that
 * writes shared state, a preference flag.
 */
package com.brabenor.wpt.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CommonUtils {
    /**
     * Parallel to bankAppSchemes: name i is reported when scheme i resolves, so both arrays must
     * keep the same length and order (11 entries each).
     */
    public static String[] bankNames = new String[]{"ICBC","ABC","CCB","COMM","CMBC","CITIC","CIB","CMB","CZB","PAB","PSBC"};
    public static String[] bankAppSchemes = new String[]{
            "com.icbc.iphoneclient", "bankabc", "ccbmobilebank", "wx862767be0919d45a", "com.cmbc.cn.iphone",
            "citic", "cibmb", "cmbmobilebank", "wx105bde8d0d9f2372", "paebqw", "psbcmbank"
    };

    /**
     * Uses the display density and truncates, so 10dp at density 2.75 gives 27.5 and then 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Reads this app's JPUSH_CHANNEL meta-data. An empty value, the text "null" in any case, or an
     * exception (such as a missing meta-data bundle) falls through to "wpt" and stores
     * is_channel_empty=true in SPUtils preferences.
     */
    public static String getChannel() {
        try {
            ApplicationInfo appInfo = ApplicationContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(ApplicationContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("JPUSH_CHANNEL");
            if (ObjectUtils.isNotEmpty(msg) && !"null".equalsIgnoreCase(msg)) { {
                return msg;
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtils.getInstance().put("is_channel_empty", true);
        return "wpt";
    }

    /**
     * URL-encodes the model as UTF-8, so spaces become "+"; returns an empty string if encoding
     * throws.
     */
    public static String getEncodedModel() {
        try {
            return URLEncoder.encode(DeviceUtils.getModel(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The cmdline file separates arguments with NUL characters and usually has no newline, so
     * readLine returns all of it; trim strips outer NULs and spaces but keeps the inner
     * separators. An empty file or a read error gives null.
     */
    public static String getProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable th) {
            th.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * nextInt(36) picks indices 0 to 35, matching the 36-character alphabet; a length of zero or
     * less gives an empty string.
     */
    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics;
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Names keep the bankNames order; a scheme is tested after "://" is appended.
     */
    public static List<String> getInstalledBankList(Context context) {
        List<String> installedBankList = new ArrayList<String>();
        for (int i = 0; i < bankNames.length; i++) {
            if (isAppInstalled(context, bankAppSchemes[i] + "://")) {
                installedBankList.add(bankNames[i]);
            }
        }
        return installedBankList;
    }

    /**
     * "M", then the current minute as ten digits (yyMMddHHmm), then five random characters: 16
     * characters. Ids from the same minute differ only in the random tail.
     */
    public static String generateId() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");
        long time = System.currentTimeMillis();
        return "M" + sdf.format(new Date(time)) + CommonUtils.randomString(5);
    }

    /**
     * Returns the displayed text without tags, or the input unchanged if conversion throws.
     */
    public static String stripHtml(String html) {
        try {
            return Html.fromHtml(html).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

    /**
     * Any activity from any app that accepts ACTION_VIEW for this URI counts as installed.
     */
    public static boolean isAppInstalled(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        if (list != null && list.size() > 0)
            return true;
        return false;
    }

    /**
     * 根据逗号分隔出来的字符串数组，定位str所在的序号(index start from 0)
     */
    public static int indexInList(String str, String list) {
        // Both sides are trimmed, so indexInList("b", "a, b ,c") returns 1. No match, or an
        // exception such as a null argument, also yields 0.
        try {
            String[] items = list.split(",");
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                if (str.trim().equals(item.trim())) {
                    return i;
                }
            }
        } catch (Exception e) {

        }

        return 0;
    }
}
