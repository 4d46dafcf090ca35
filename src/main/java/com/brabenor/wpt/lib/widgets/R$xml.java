/*
 * Maps XML resource names to int ids of the kind accepted by Android calls such as
 * Resources.getXml, and as compile-time constants their values are inlined into callers. Values
 * rise with the names but skip some numbers; for example, 2132017158 and 2132017160 belong to no
 * field here, so ids cannot be derived by counting.
 */
package com.brabenor.wpt.lib.widgets;

public final class R$xml {
   public static final int base_file = 2132017153;
   public static final int keyboard_number = 2132017154;
   public static final int keyboard_number_cloud_purchase = 2132017155;
   public static final int keyboard_number_im = 2132017156;
   public static final int keyboard_number_pay = 2132017157;
   public static final int permission_file_paths = 2132017159;
   public static final int standalone_badge = 2132017161;
   public static final int standalone_badge_gravity_bottom_end = 2132017162;
   public static final int standalone_badge_gravity_bottom_start = 2132017163;
   public static final int standalone_badge_gravity_top_start = 2132017164;
   public static final int standalone_badge_offset = 2132017165;
   public static final int util_code_provider_paths = 2132017166;

   private R$xml() {
   }
}
