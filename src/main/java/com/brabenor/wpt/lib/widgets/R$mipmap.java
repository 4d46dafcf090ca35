/*
 * Holds one image resource id constant, icon_imageloading, for Android calls that load a mipmap by
 * id.
 */
package com.brabenor.wpt.lib.widgets;

public final class R$mipmap {
   public static final int icon_imageloading = 2131624051;

   private R$mipmap() {
   }
}
