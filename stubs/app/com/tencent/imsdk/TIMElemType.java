// Stand-in for com.tencent.imsdk.TIMElemType of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid(0), Text(1), Image(2), Sound(3), Custom(4), File(5), GroupTips(6), Face(7), Location(8),
    GroupSystem(9), SNSTips(10), ProfileTips(11), Video(12);

    private final int value;

    TIMElemType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
