/*
 * Converts lists of WorksModel in two directions. toUploadJson maps each model's server id, local
 * id and QR code into a WebviewImgUploadBean and serialises the list with GsonUtils2. fromHashMaps
 * builds models from maps keyed "serverId", "localId" and "imgPath".
 */
package com.cyrolix.master.client.utils;

import com.blankj.utilcode.util.ObjectUtils;
import com.cyrolix.master.client.bean.WebviewImgUploadBean;
import com.cyrolix.master.client.bean.WorksModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.json.GsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorksConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toUploadJson(List<WorksModel> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1299, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty input gives an empty string rather than a JSON "[]".
        if (ObjectUtils.isEmpty(list)) {
            return "";
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            WorksModel worksModel = (WorksModel) list.get(i);
            // Only server id, local id and QR code are carried over; imgPath is not part of the
            // upload JSON.
            arrayList.add(new WebviewImgUploadBean(worksModel.getServerId(), worksModel.getLocalId(), worksModel.getQrCode()));
        }
        return ObjectUtils.isEmpty(arrayList) ? "" : GsonUtils2.toJson(arrayList);
    }

    public static List<WorksModel> fromHashMaps(List<HashMap<String, String>> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1298, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (ObjectUtils.isEmpty(list)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            HashMap hashMap = (HashMap) list.get(i);
            // Missing keys leave the matching field null, and other keys are ignored. No QR code
            // is read here, so models built from maps reach toUploadJson with whatever QR code
            // WorksModel defaults to.
            String str = (String) hashMap.get("serverId");
            String str2 = (String) hashMap.get("localId");
            String str3 = (String) hashMap.get("imgPath");
            WorksModel worksModel = new WorksModel();
            worksModel.setServerId(str);
            worksModel.setLocalId(str2);
            worksModel.setImgPath(str3);
            arrayList.add(worksModel);
        }
        return arrayList;
    }
}
