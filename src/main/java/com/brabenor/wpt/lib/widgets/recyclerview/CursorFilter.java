/*
 * Turns a client's cursor query into an android.widget.Filter. performFiltering asks the client
 * for a cursor matching the constraint and packs it with its row count. publishResults hands a
 * new, non-null cursor back through changeCursor with closeOld set. Filter calls performFiltering
 * on a worker thread and publishResults on the UI thread, so runQuery runs off the main thread.
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.database.Cursor;
import android.widget.Filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CursorFilter  extends Filter {
    public static ChangeQuickRedirect changeQuickRedirect;
    CursorFilter.CursorFilterClient client;

    interface CursorFilterClient {
        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor, boolean closeOld);
    }

    CursorFilter(CursorFilter.CursorFilterClient client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // When the Robust PatchProxy reports this call as supported, its result is returned in
        // place of the body; each overridden method here opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultValue}, this, changeQuickRedirect, false, 3641, new Class[]{Object.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return this.client.convertToString((Cursor) resultValue);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 3642, new Class[]{CharSequence.class}, Filter.FilterResults.class);
        if (result.isSupported) {
            return (Filter.FilterResults) result.result;
        }
        Cursor cursor = this.client.runQuery(constraint);
        Filter.FilterResults results = new Filter.FilterResults();
        // A null cursor from the query gives an empty result with count 0 and no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        if (PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 3643, new Class[]{CharSequence.class, Filter.FilterResults.class}, Void.TYPE).isSupported) {
            return;
        }
        Cursor oldCursor = this.client.getCursor();
        // A null result keeps the current cursor, and the cursor already in use is never passed
        // back to changeCursor, so only a different cursor replaces it.
        if (results.values != null && results.values != oldCursor) {
            this.client.changeCursor((Cursor) results.values, true);
        }

    }
}
