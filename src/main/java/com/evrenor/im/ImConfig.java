/*
 * Picks the SDK app id once at class load: the first id when UrlConfig.env is "w", otherwise the
 * second.
 */
package com.evrenor.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.brabenor.wpt.lib.base.app.BaseApp;

import app.config.UrlConfig;

/**
 * 公共配置类
 */

public class ImConfig extends BaseApp{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SDK_APP_ID = UrlConfig.env.equals("w")?1400175727:1400247483;
}
