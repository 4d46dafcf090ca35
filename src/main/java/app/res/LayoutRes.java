/*
 * Holds one alias of a generated layout id, so removing that layout breaks compilation here.
 */
package app.res;

import com.cyrolix.master.client.R;

/**
 * Layouts by the names RecordWidgetDialog uses; each points at the generated R.
 */
public final class LayoutRes {
  public static final int dialog_record_widget = R.layout.dialog_record_widget;
}
