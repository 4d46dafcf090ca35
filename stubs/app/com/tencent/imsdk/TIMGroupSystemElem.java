// Stand-in for com.tencent.imsdk.TIMGroupSystemElem of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

/** A group system notice; the stand-in's TIMManager.postGroupSystemMessage fills one in. */
public class TIMGroupSystemElem extends TIMElem {
    /**
     * Carries only subtype and user data, while the SDK's element also gives the group id and the
     * operator.
     */
    private final TIMGroupSystemElemType subtype;
    private final byte[] userData;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype, byte[] userData) {
        this.subtype = subtype;
        this.userData = userData;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public byte[] getUserData() {
        return userData;
    }
}
