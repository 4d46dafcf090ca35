// Stand-in for com.tencent.imsdk.TIMElem of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

/**
 * Has no getType here, unlike the SDK's TIMElem.
 */
public class TIMElem {
}
