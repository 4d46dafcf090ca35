// Stand-in for com.tencent.imsdk.TIMCustomElem of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

/**
 * Holds only data, while the SDK's element also carries desc, ext and sound.
 */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
