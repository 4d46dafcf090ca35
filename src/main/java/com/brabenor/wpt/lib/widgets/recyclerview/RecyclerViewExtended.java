/*
 * A RecyclerView that can wrap its adapter with header and footer views, show an empty view, and
 * ask a listener for more data near the end of the list. setAdapter wraps the given adapter in
 * AdapterHeaderViewList when either header or footer list is non-empty. The wrapper puts headers
 * before and footers after the data rows, tags their view types with bit 15, and updates the empty
 * view each time its count is read. A scroll listener calls OnLoadMoreListener once enough items
 * exist, no load is running and the last visible row is near the end; the loading flag stays set
 * until setLoading(false).
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class RecyclerViewExtended extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter exactly as passed to setAdapter; getCount reads this one, while getTotalCount
     * reads the attached adapter, which may be the wrapper.
     */
    private RecyclerView.Adapter dataAdapter;
    private View emptyView;
    /**
     * The wrapper keeps these same list objects rather than copies, so its counts follow changes
     * made to them.
     */
    private ArrayList<View> headerViews = new ArrayList();
    private ArrayList<View> footerViews = new ArrayList();

    /**
     * Minimum item count the layout manager must report before scrolling can start a load.
     */
    int loadMoreThreshold = 20;
    private View loadingView = null;

    RecyclerViewExtended.OnLoadMoreListener loadMoreListener = null;
    /**
     * Set by the scroll listener before onLoadMore and cleared only by setLoading(false); while
     * true, no further load starts.
     */
    private boolean loading = false;

    public RecyclerViewExtended(Context context) {
        this(context, null);
    }

    public RecyclerViewExtended(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewExtended(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs on each scroll state change, including dragging, settling and idle; the loading
        // flag keeps one gesture from starting two loads.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (PatchProxy.proxy(new Object[]{rv, newState}, this, changeQuickRedirect, false, 3710, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This count includes header and footer rows, because the layout manager sees the
                // attached, possibly wrapped, adapter.
                int i = RecyclerViewExtended.this.getLayoutManager().getItemCount();
                if (i >= RecyclerViewExtended.this.loadMoreThreshold && !RecyclerViewExtended.this.loading) {
                    if (RecyclerViewExtended.this.shouldLoadMore(RecyclerViewExtended.this.getLayoutManager())) {
                        if (RecyclerViewExtended.this.loadMoreListener == null) {
                            return;
                        }

                        // Loading is marked before the callback; the owner calls setLoading(false) when the
                        // page has arrived.
                        RecyclerViewExtended.this.setLoading(true);
                        RecyclerViewExtended.this.loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * True only when at least one footer view exists, the manager is a LinearLayoutManager
     * (GridLayoutManager included), and the last visible position is at least 80% of the item
     * count. With 50 items, position 40 qualifies and 39 does not; StaggeredGridLayoutManager
     * never qualifies.
     */
    final boolean shouldLoadMore(RecyclerView.LayoutManager layoutManagerGet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutManagerGet}, this, changeQuickRedirect, false, 3708, new Class[]{RecyclerView.LayoutManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (footerViews != null && !footerViews.isEmpty() && layoutManagerGet instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManagerGet;
            if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() * 0.8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Data rows of the unwrapped adapter, or 0 when none is set; no header or footer rows are
     * counted.
     */
    private int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3701, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return dataAdapter != null ? dataAdapter.getItemCount() : 0;
    }

    /**
     * INVISIBLE keeps the loading view's space in the layout while it is hidden.
     */
    public final void setLoading(final boolean bIfLoading) {
        if (PatchProxy.proxy(new Object[]{bIfLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3702, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loading = bIfLoading;
        if (loadingView == null) {
            return;
        }
        if (bIfLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    public int getFooterViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3695, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return footerViews.size();
    }

    public int getHeaderViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3694, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return headerViews.size();
    }

    /**
     * Data rows as seen through the attached adapter: 2 headers, 10 data rows and 1 footer give a
     * total of 13, and 13 - 2 - 1 = 10.
     */
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3696, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getTotalCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    public int getTotalCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3698, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the stored adapter as well makes getCount return 0.
        if (adapter == null) {
            dataAdapter = null;
            super.setAdapter(adapter);
        } else {
            dataAdapter = adapter;
            // An adapter that already is a wrapper is not wrapped again. If both lists are empty
            // here, the adapter is attached as it is, so headers or footers added later need
            // another setAdapter call.
            if (!(dataAdapter instanceof AdapterHeaderViewList)
                    && (headerViews.size() > 0 || footerViews.size() > 0)) {
                super.setAdapter(new AdapterHeaderViewList(headerViews, footerViews, adapter, RecyclerViewExtended.this));
            } else {
                super.setAdapter(adapter);
            }
            // Gives the library's own adapter types a reference back to this view; the check is
            // made on the caller's adapter, not on the wrapper.
            if (adapter instanceof RecyclerViewBaseAdapter) {
                ((RecyclerViewBaseAdapter) dataAdapter).setRecyclerView(this);
            } else if (adapter instanceof RecyclerViewCursorAdapter) {
                ((RecyclerViewCursorAdapter) dataAdapter).setRecyclerView(this);
            }
        }
    }

    /**
     * emptyView must not be null, since setVisibility is called on it. Its first state comes from
     * the unwrapped adapter's count; later the wrapper's getItemCount keeps it current.
     */
    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 3700, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.emptyView = emptyView;
        emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 3690, new Class[]{LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is ignored, so the current layout manager stays attached.
        if (layoutManager == null) {
            return;
        }
        // Grid layouts get a span lookup so that header and footer rows fill the whole row; other
        // managers are attached unchanged.
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3709, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Header and footer types equal their position with bit 15 set, so position 3
                    // gives 3 | 32768 = 32771.
                    int viewType = getAdapter().getItemViewType(position);
                    // Header and footer rows span the whole grid
                    if(viewType == (position | (1 << 15))){
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
        super.setLayoutManager(layoutManager);
    }

    /**
     * Replaces any earlier listener; with null, the scroll listener returns before marking
     * anything as loading.
     */
    public void setOnLoadMoreListener(RecyclerViewExtended.OnLoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
    }

    /**
     * Plain holder whose itemView is the header or footer view itself.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Presents headerViews, then the wrapped adapter's rows, then footerViews as one list. Rows
     * before the headers' end and after the data rows are header or footer rows; their view type
     * is the position with bit 15 set, and onCreateViewHolder masks that bit off to find the view.
     */
    public static class AdapterHeaderViewList extends RecyclerView.Adapter implements Filterable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used in place of a null list so that its count reads 0; one list is shared by every
         * instance.
         */
        private static final ArrayList<View> EMPTY_LIST = new ArrayList<>();
        private ArrayList<View> headerViews;
        private ArrayList<View> footerViews;
        private final RecyclerView recyclerView;
        private final RecyclerView.Adapter adapter;
        /**
         * Fixed at construction from the wrapped adapter's type.
         */
        private final boolean adapterFilterable;

        public AdapterHeaderViewList(ArrayList<View> headerViews, ArrayList<View> footerViews, RecyclerView.Adapter adapter, RecyclerView r) {
            this.adapter = adapter;
            recyclerView = r;
            adapterFilterable = adapter instanceof Filterable;
            if (headerViews == null) {
                this.headerViews = EMPTY_LIST;
            } else {
                this.headerViews = headerViews;
            }
            if (footerViews == null) {
                this.footerViews = EMPTY_LIST;
            } else {
                this.footerViews = footerViews;
            }
        }

        public int getHeaderViewCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return headerViews.size();
        }

        public int getFooterViewCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return footerViews.size();
        }

        @Override
        public Filter getFilter() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3723, new Class[0], Filter.class);
            if (result.isSupported) {
                return (Filter) result.result;
            }
            // Null when the wrapped adapter is not Filterable.
            return adapterFilterable ? ((Filterable) adapter).getFilter() : null;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reading the count also sets the owning view's empty view: visible only when there
            // are no headers, no footers and no data rows, and gone otherwise.
            if (recyclerView instanceof RecyclerViewExtended) {
                boolean isGone = (headerViews == null || headerViews.isEmpty())
                        && (footerViews == null || (footerViews).isEmpty())
                        && (adapter == null || adapter.getItemCount() == 0);
                View emptyView = ((RecyclerViewExtended) recyclerView).emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(isGone ? View.VISIBLE : View.GONE);
                }
                if (isGone) {
                    return 0;
                }
            }
            if (adapter != null) {
                // Headers plus data plus footers, so 1 + 10 + 2 = 13.
                return getFooterViewCount() + getHeaderViewCount() + adapter.getItemCount();
            } else {
                return getFooterViewCount() + getHeaderViewCount();
            }
        }

        @Override
        public long getItemId(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3716, new Class[]{Integer.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // Only data rows get ids from the wrapped adapter; header and footer positions, or any
            // position when no adapter exists, give -1.
            int headerViewCount = getHeaderViewCount();
            if (adapter != null) {
                if (position >= headerViewCount) {
                    int adjPosition = position - headerViewCount;
                    if (adjPosition < adapter.getItemCount()) {
                        return adapter.getItemId(adjPosition);
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3720, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // With 2 headers and 5 data rows, positions 0 and 1 give 0x8000 and 0x8001, positions
            // 2 to 6 give the wrapped types for 0 to 4, and position 7 gives 0x8007. Wrapped types
            // must have bit 15 clear, or onCreateViewHolder takes them for header or footer types.
            int headerViewCount = getHeaderViewCount();
            if (adapter != null) {
                if (position >= headerViewCount) {
                    int adjPosition = position - headerViewCount;
                    if (adjPosition < adapter.getItemCount()) {
                        return adapter.getItemViewType(adjPosition);
                    } else {
                        return position | (1 << 15);
                    }
                } else {
                    return position | (1 << 15);
                }
            } else {
                return position | (1 << 15);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 3719, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int bcount = getHeaderViewCount();
            int acount = getFooterViewCount();
            // Header and footer rows only get their layout params adjusted, since their views are
            // already built; data rows are shifted back by the header count before going to the
            // wrapped adapter.
            if (position < bcount || position >= getItemCount() - acount) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp == null) {
                    // Missing params are filled with the layout manager's defaults so that the
                    // span or width change below has an object to set.
                    lp = recyclerView.getLayoutManager().generateDefaultLayoutParams();
                    holder.itemView.setLayoutParams(lp);
                }
                // Staggered grids mark the row full span; other RecyclerView layout params get a
                // match-parent width.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                } else if (lp instanceof LayoutParams) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                position = position - bcount;
                if (adapter != null) {
                    adapter.onBindViewHolder(holder, position);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 3718, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Bit 15 clear means the type came from the wrapped adapter.
            if ((viewType & (1 << 15)) == 0) {
                if (this.adapter != null) {
                    return (RecyclerView.ViewHolder) adapter.onCreateViewHolder((ViewGroup) parent, viewType);
                }
                return null;
            }
            // Masking recovers the position: with 2 headers and 5 data rows, 0x8007 gives 7, which
            // is past the headers, so the footer index is 7 - 2 - 5 = 0.
            viewType = (viewType & 0x7fff);
            int headerViewCount = getHeaderViewCount();
            if (viewType < headerViewCount) {
                return new HeaderViewHolder(headerViews.get(viewType));
            } else {
                return new HeaderViewHolder(footerViews.get(viewType - headerViewCount - (adapter != null ? adapter.getItemCount() : 0)));
            }
        }

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            // The wrapper keeps no observers of its own; notifications from the wrapped adapter
            // reach RecyclerView with that adapter's own positions. With no wrapped adapter, the
            // observer is dropped.
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 3721, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            } else if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 3722, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            } else if (adapter != null) {
                adapter.unregisterAdapterDataObserver(observer);
            }
        }
    }


    /**
     * Called from the scroll listener after loading has been set to true; the view starts no
     * further load until setLoading(false) is called.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
