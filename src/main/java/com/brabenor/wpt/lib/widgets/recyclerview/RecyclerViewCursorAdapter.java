/*
 * Feeds a RecyclerView from a database Cursor and lets it be filtered through CursorFilter.
 * swapCursor is the central step: it moves the content and data-set observers from the old cursor
 * to the new one, looks up the _id column used by getItemId, sets dataValid and sends change
 * notifications. changeCursor wraps swapCursor and closes the replaced cursor. While dataValid is
 * false or no cursor is set, getItemCount reports 0 rows and getItemId returns 0. Holders subtract
 * the header views of the recyclerView given to setRecyclerView from their layout position before
 * reporting clicks, and most methods first let PatchProxy supply their result.
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class RecyclerViewCursorAdapter<T> extends RecyclerView.Adapter<RecyclerViewCursorAdapter<T>.ViewHolder> implements Filterable, CursorFilter.CursorFilterClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected RecyclerViewCursorAdapter<T>.ChangeObserver changeObserver;
    protected Cursor cursor;
    protected CursorFilter cursorFilter;
    /**
     * swapCursor sets this to true when a non-null cursor arrives and resets it to false when the
     * cursor becomes null.
     */
    protected boolean dataValid;
    protected DataSetObserver dataSetObserver;
    protected FilterQueryProvider filterQueryProvider;
    /**
     * Index of the _id column in the current cursor, or -1 after swapping to null.
     */
    protected int rowIdColumn;
    private RecyclerViewExtended recyclerView;

    @Override
    public CharSequence convertToString(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 3679, new Class[]{Cursor.class}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // The text is the cursor object's own toString, not a column value.
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Cursor getCursor() {
        return this.cursor;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 3680, new Class[]{CharSequence.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Without a query provider, the filter result is the unchanged current cursor.
        if (this.filterQueryProvider != null) {
            return this.filterQueryProvider.runQuery(constraint);
        }
        return this.cursor;
    }

    @Override
    public void changeCursor(Cursor newCursor, boolean cancelDataSetObserver) {
        if (!PatchProxy.proxy(new Object[]{newCursor, new Byte(cancelDataSetObserver ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3677, new Class[]{Cursor.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Closing happens here, after swapCursor has detached the observers from the old
            // cursor.
            Cursor old = swapCursor(newCursor, cancelDataSetObserver);
            if (old != null) {
                old.close();
            }
        }
    }

    @Override
    public Filter getFilter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Filter.class);
        if (proxy.isSupported) {
            return (Filter) proxy.result;
        }
        // Created once on first request and reused afterwards, so every caller shares one filter.
        if (this.cursorFilter == null) {
            this.cursorFilter = new CursorFilter(this);
        }
        return this.cursorFilter;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3673, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!this.dataValid || this.cursor == null) {
            return 0;
        }
        return this.cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3674, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // moveToPosition moves the shared cursor, so afterwards it rests on the requested row; an
        // out-of-range row yields id 0.
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0;
    }

    public void setRecyclerView(RecyclerViewExtended recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Replaces the cursor and moves the observers to it; returns the previous cursor without closing it
    public synchronized Cursor swapCursor(Cursor newCursor, boolean cancelDataSetObserver) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newCursor, new Byte(cancelDataSetObserver ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3678, new Class[]{Cursor.class, Boolean.TYPE}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Swapping in the installed cursor does nothing and returns null, which changeCursor
        // treats as nothing to close.
        if (newCursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // Observers come off the old cursor before the field changes, so its later notifications
        // no longer reach this adapter.
        if (!(oldCursor == null || this.changeObserver == null)) {
            oldCursor.unregisterContentObserver(this.changeObserver);
        }
        if (!(oldCursor == null || this.dataSetObserver == null)) {
            oldCursor.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.cursor = newCursor;
        if (newCursor != null) {
            if (this.changeObserver != null) {
                newCursor.registerContentObserver(this.changeObserver);
            }
            if (this.dataSetObserver != null) {
                newCursor.registerDataSetObserver(this.dataSetObserver);
            }
            // The new cursor must contain an _id column; getColumnIndexOrThrow throws
            // IllegalArgumentException otherwise.
            this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            this.dataValid = true;
            // A full refresh is sent for the first cursor or when requested. Otherwise the rows
            // both cursors hold are changed and the difference is inserted or removed at the end.
            if (oldCursor == null || cancelDataSetObserver) {
                notifyDataSetChanged();
            } else {
                int oldCount = oldCursor.getCount();
                int newCount = this.cursor.getCount();
                // Example: 10 old rows and 7 new ones mark rows 0 to 6 changed and remove 3 rows
                // starting at 7; 4 old and 6 new change rows 0 to 3 and insert 2 at 4.
                notifyItemRangeChanged(0, Math.min(oldCount, newCount));
                if (oldCount > newCount) {
                    notifyItemRangeRemoved(newCount, oldCount - newCount);
                } else if (newCount > oldCount) {
                    notifyItemRangeInserted(oldCount, newCount - oldCount);
                }
            }
        } else {
            // A null cursor leaves the list empty: getItemCount returns 0 and getItemId returns 0.
            this.rowIdColumn = -1;
            this.dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    private class ChangeObserver extends ContentObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        protected ChangeObserver() {
            // A null Handler means change callbacks are not posted to any Looper.
            super(null);
        }
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected ItemClickListener listener;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        // layout position without the header views of the attached list
        public int getDataPosition() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3687, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: layout position 5 with two header views gives 3.
            int p = getLayoutPosition();
            if (RecyclerViewCursorAdapter.this.recyclerView != null) {
                p -= RecyclerViewCursorAdapter.this.recyclerView.getHeaderViewsCount();
            }
            return p;
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped silently when no listener is set.
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3685, new Class[]{View.class}, Void.TYPE).isSupported && this.listener != null) {
                this.listener.onItemClick(view, getDataPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3686, new Class[]{View.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The listener's answer is returned directly; without a listener the long click is not
            // consumed.
            if (this.listener != null) {
                return this.listener.onItemLongClick(view, getDataPosition());
            }
            return false;
        }
    }
}
