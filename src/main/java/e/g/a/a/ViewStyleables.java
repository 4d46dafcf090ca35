/*
 * Gives this package the app's XTabItem styleable array; the private constructor blocks instances.
 */
package e.g.a.a;

import com.cyrolix.master.client.R;

/**
 * Styleable arrays of the app's own views (res/values/attrs_widgets.xml), taken from the app's R.
 */
public final class ViewStyleables {
    public static final int[] XTabItem = R.styleable.XTabItem;

    private ViewStyleables() {
    }
}
