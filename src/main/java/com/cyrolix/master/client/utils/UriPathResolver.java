/*
 * Turns an Android Uri into a file system path, or null when no path can be found. getPath picks a
 * route by the Uri's shape. Document Uris from the external storage, downloads and media providers
 * are told apart by authority through the three is...Document checks. Other content Uris are
 * queried directly, and file Uris give their own path. Every query route ends in getDataColumn,
 * which reads the "_data" column through the ContentResolver.
 */
package com.cyrolix.master.client.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UriPathResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the "_data" value of the first matching row, or null when the query gives no cursor,
     * no rows or no such column; the cursor is always closed.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 1251, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String[] projection = {"_data"};
        String path = null;
        Cursor query = null;
        try {
            // Selection and selectionArgs are passed through unchanged, so each "?" in the
            // selection is bound to the matching argument; no sort order is given, so "first row"
            // is whatever the provider returns first.
            query = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (query != null && query.moveToFirst()) {
                // A provider without a "_data" column, such as a FileProvider, gives null as well.
                int column = query.getColumnIndex("_data");
                if (column >= 0) {
                    path = query.getString(column);
                }
            }
            return path;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    @SuppressLint({"NewApi"})
    public static String getPath(Context context, Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1250, new Class[]{Context.class, Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null Uri returns null before any authority or scheme is read.
        if (uri == null) {
            return null;
        }
        // Document Uris are only recognised from API 19 on; below that every Uri goes to the
        // content or file branch.
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Ids look like "primary:DCIM/a.jpg", giving the parts "primary" and "DCIM/a.jpg"
                // and the path <external storage dir>/DCIM/a.jpg. Other volumes fall through to
                // the final null. An id of "primary" with no colon makes parts[1] throw
                // ArrayIndexOutOfBoundsException.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id must be numeric: "17" becomes row 17 of the public
                // downloads table. A non-numeric id makes Long.valueOf throw
                // NumberFormatException.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else if (isMediaDocument(uri)) {
                // Ids look like "image:42". The type "image" picks the images table, and "42" is
                // bound to "_id=?", so the query returns the path of row 42.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                // Types other than image, video or audio yield null.
                Uri contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                if (contentUri == null) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried as they are, with no selection, and the first row's
            // "_data" is returned.
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Reached for storage documents outside the primary volume, for document Uris from any
        // other authority, and for schemes other than content or file.
        return null;
    }

    /**
     * Each of these checks compares the authority for exact equality, so a Uri with a null
     * authority gives false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1253, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1252, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1254, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
