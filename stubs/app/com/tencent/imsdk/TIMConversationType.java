// Stand-in for com.tencent.imsdk.TIMConversationType of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid(0), C2C(1), Group(2), System(3);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
