/*
 * Holds one plurals resource id, read through Resources.getQuantityString with a count that picks
 * the matching form.
 */
package com.brabenor.wpt.lib.widgets;

public final class R$plurals {
   public static final int mtrl_badge_content_description = 2131689472;

   private R$plurals() {
   }
}
