/*
 * Each field copies one R.id value, so a view id that is renamed or removed from the layout makes
 * this class fail to compile.
 */
package app.res;

import com.cyrolix.master.client.R;

/**
 * View ids of the record widget dialog, by the names RecordWidgetDialog uses; each points at the generated R.
 */
public final class IdRes {
  public static final int fl_record = R.id.fl_record;
  public static final int iv_db = R.id.iv_db;
  public static final int rootView = R.id.rootView;
  public static final int tv_cancel = R.id.tv_cancel;
  public static final int tv_record_duration = R.id.tv_record_duration;
  public static final int tv_tip = R.id.tv_tip;
}
