/*
 * Holds the session's identity, aidCid and channel strings in one lazily created instance, reading
 * each from the "wpt_file_common" preferences store on first demand and keeping it in a field
 * afterwards. Each getter first lets a patch registered in changeQuickRedirect supply the result;
 * otherwise it checks its cached field, then preferences, then any fallback. Without a patch, none
 * of the getters returns null, so an empty string means nothing was stored.
 */
package app.identity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.CommonUtils;

public class SessionIdentity {

            public static ChangeQuickRedirect changeQuickRedirect;
    private static SessionIdentity instance;
	private String identity;
	private String aidCid;
	private String channel;

	private SessionIdentity() {
			}

	public static SessionIdentity getInstance() {
				// When a patch handles this call, PatchProxy returns its result and the body below
				// is skipped; the same check opens each method in these files.
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4752, new Class[0], SessionIdentity.class);
		if (proxyResult.isSupported) {
			return (SessionIdentity) proxyResult.result;
		}
		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new SessionIdentity();
		}
		return instance;
	}

	public String getIdentity() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4754, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Preferences are read only while the cached field is empty, so a non-empty stored value
		// is read once and an empty one is read again on every call.
		if (ObjectUtils.isEmpty(identity)) {
			identity = SPUtils.getInstance("wpt_file_common").getString("sc_identity", "");
		}
		if (ObjectUtils.isNotEmpty(identity)) {
			return identity;
		}
		return "";
	}

	/**
	 * Uses the stored channel, then the build channel, then a fixed default.
	 */
	public String getChannel() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4755, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Example: with nothing stored under "sc" and an empty build channel, the field becomes
		// "demo" and stays cached, so a channel saved to preferences later is not seen by this
		// instance.
		if (ObjectUtils.isEmpty(channel)) {
			channel = SPUtils.getInstance("wpt_file_common").getString("sc", "");
		}
		if (ObjectUtils.isEmpty(channel)) {
			channel = CommonUtils.getChannel();
		}
		if (ObjectUtils.isEmpty(channel)) {
			channel = "demo";
		}
		return channel;
	}

	public String getAidCid() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4753, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Same caching rule as getIdentity: the "sc_aid_cid" value is re-read only while the
		// cached field is empty.
		if (ObjectUtils.isEmpty(aidCid)) {
			aidCid = SPUtils.getInstance("wpt_file_common").getString("sc_aid_cid", "");
		}
		if (ObjectUtils.isNotEmpty(aidCid)) {
			return aidCid;
		}
		return "";
	}
}
