/*
 * Serves a fixed list of prebuilt page views to a ViewPager and tells the JazzyViewPager which
 * view sits at each position. ViewPager calls the ViewGroup overloads, and PagerAdapter's default
 * ViewGroup versions forward to the deprecated View overloads. So pages are added and removed in
 * the View versions, while the ViewGroup overrides only add a Robust patch check before calling
 * super. Each page object is the page view itself, which is what isViewFromObject compares. The
 * remaining overrides keep PagerAdapter's default results.
 */
package com.evrenor.im.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evrenor.im.view.JazzyViewPager;

import java.util.List;

public class FacePageAdeapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<View> pages;
    /**
     * Is given each page view together with its position when that page is instantiated.
     */
    private JazzyViewPager jazzyViewPager;

    public FacePageAdeapter(List<View> pages, JazzyViewPager jazzyViewPager) {
        this.pages = pages;
        this.jazzyViewPager = jazzyViewPager;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4784, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4786, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base View version does nothing. This override only adds the patch check.
        super.finishUpdate(view);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4783, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list yields no pages, so instantiateItem is never asked for a page in that case.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4788, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The default is POSITION_UNCHANGED, so notifyDataSetChanged keeps pages that are already
        // shown instead of replacing them when the list changes.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4789, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The default is null, so pages have no titles.
        return super.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4790, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The default is 1.0, which gives one full page per container width.
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4791, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ((ViewPager) container).addView(pages.get(position), 0);
        // Tells the JazzyViewPager which view now stands for this position before the view is
        // returned as the page object.
        jazzyViewPager.setObjectForPosition(pages.get(position), position);
        return pages.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (PatchProxy.proxy(new Object[]{state, loader}, this, changeQuickRedirect, false, 4794, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base restoreState ignores the state it is given.
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4795, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // The base version returns null, so the adapter saves no state of its own.
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4796, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(View container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 4798, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4785, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base version forwards to destroyItem(View, ...) above, which removes the page view.
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 4787, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base version forwards to finishUpdate(View) above.
        super.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 4797, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base version forwards to setPrimaryItem(View, ...) above.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 4799, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base version forwards to startUpdate(View) above.
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 4792, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The base version calls instantiateItem(View, ...), so pages are added and registered
        // there.
        return super.instantiateItem(container, position);
    }
}
