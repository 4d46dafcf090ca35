/*
 * Table of 44 integer identifiers, one per name, numbered consecutively from 0x7f100000 to
 * 0x7f10002b in the alphabetical order of the names.
 */
package app.filter;

/**
 * Fields are compile-time constants, so classes that read them copy the values in when they are
 * compiled, and a changed value here does not reach them until they are rebuilt.
 */
public final class FilterRes {
    /**
     * Each value is exactly one above the previous, so the values stay distinct; the next unused
     * value after this run is 0x7f10002c.
     */
    public static final int amaro = 0x7f100000;
    public static final int antique = 0x7f100001;
    public static final int beauty = 0x7f100002;
    public static final int blackcat = 0x7f100003;
    public static final int brannan = 0x7f100004;
    public static final int brooklyn = 0x7f100005;
    public static final int calm = 0x7f100006;
    public static final int cool = 0x7f100007;
    public static final int crayon = 0x7f100008;
    public static final int default_fragment = 0x7f100009;
    public static final int default_vertex = 0x7f10000a;
    public static final int earlybird = 0x7f10000b;
    public static final int emerald = 0x7f10000c;
    public static final int evergreen = 0x7f10000d;
    public static final int freud = 0x7f10000e;
    public static final int healthy = 0x7f10000f;
    public static final int hefe = 0x7f100010;
    public static final int hudson = 0x7f100011;
    public static final int inkwell = 0x7f100012;
    public static final int kevin_new = 0x7f100013;
    public static final int latte = 0x7f100014;
    public static final int lomo = 0x7f100015;
    /**
     * n1977 sorts before nashville because the digit 1 precedes the letter a, which is why it
     * takes 0x7f100016.
     */
    public static final int n1977 = 0x7f100016;
    public static final int nashville = 0x7f100017;
    public static final int nostalgia = 0x7f100018;
    public static final int pixar = 0x7f100019;
    public static final int rise = 0x7f10001a;
    public static final int romance = 0x7f10001b;
    public static final int sakura = 0x7f10001c;
    public static final int sierra = 0x7f10001d;
    public static final int sketch = 0x7f10001e;
    public static final int skinwhiten = 0x7f10001f;
    public static final int suger_tablets = 0x7f100020;
    public static final int sunrise = 0x7f100021;
    public static final int sunset = 0x7f100022;
    public static final int sutro = 0x7f100023;
    public static final int sweets = 0x7f100024;
    public static final int tender = 0x7f100025;
    public static final int toaster2_filter_shader = 0x7f100026;
    public static final int valencia = 0x7f100027;
    public static final int walden = 0x7f100028;
    public static final int warm = 0x7f100029;
    public static final int whitecat = 0x7f10002a;
    /**
     * Last entry: offset 0x2b is 43, giving 44 constants when counting from offset zero.
     */
    public static final int xproii_filter_shader = 0x7f10002b;
}
