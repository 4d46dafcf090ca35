/*
 * Builds a random string of the requested length in which each character is, with equal chance, a
 * decimal digit or a lowercase ASCII letter. The Robust PatchProxy hook may supply the result
 * first instead.
 */
package com.brabenor.wpt.lib.mediacenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class RandomStrings {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成随机字符串
     */
    public static String randomString(int length) {
        // When the proxy reports isSupported, its result is returned and the body below is
        // skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 2720, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuilder stringBuilder = new StringBuilder();

        Random randomType = new Random();

        Random randomNum = new Random();

        // A length of zero or less skips this loop, so the builder stays empty.
        for (int i = 0; i < length; i++) {

            switch (randomType.nextInt(2)) {

                case 0://生成随机数

                    stringBuilder.append(randomNum.nextInt(10));

                    break;

                case 1://生成随机的英文小写字母

                    // nextInt(26) gives 0 to 25, which is added to 'a', so 2 gives 'c'. Each
                    // letter appears with chance 1/52, and each digit with chance 1/20.
                    stringBuilder.append((char) (randomNum.nextInt(26) + 'a'));

                    break;
            }
        }
        return stringBuilder.toString();
    }
}
