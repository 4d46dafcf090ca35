/*
 * Six aliases kept in loudness order; a caller that picks an icon from a level must keep that
 * level within these six, since nothing here clamps it.
 */
package app.res;

import com.cyrolix.master.client.R;

/**
 * The six volume-level icons RecordWidgetDialog shows while recording (vol_01 quietest, vol_06 loudest); each
 * points at the generated R.
 */
public final class VolumeRes {
  public static final int vol_01 = R.mipmap.vol_01;
  public static final int vol_02 = R.mipmap.vol_02;
  public static final int vol_03 = R.mipmap.vol_03;
  public static final int vol_04 = R.mipmap.vol_04;
  public static final int vol_05 = R.mipmap.vol_05;
  public static final int vol_06 = R.mipmap.vol_06;
}
