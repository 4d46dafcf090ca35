/*
 * Describes a form driven by data: each ParamsBean names a field and gives its type, limits and
 * options, and it holds the user's answer in result. As a MultiItemEntity, each entry turns
 * fieldType into a view-type number, so a list adapter that handles several item types can pick a
 * row layout for it.
 */
package com.cyrolix.master.client.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InputParamsBean {

    public List<ParamsBean> inputParams;

    public interface ItemType {
        String INPUT = "input";
        String SINGLE_SELECT = "singleSelect";
        String ICON_SELECT = "iconSelect";
        String RECORD = "voiceInput";
    }

    public static class ParamsBean implements MultiItemEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fieldType;
        public String fieldKey;
        public String fieldTitle;
        public int maxLength;
        public int isRequired;
        public String placeholder;
        public List<String> fieldOptions;
        public List<FieldObjectBean> fieldObject;

        public String result;//表单框填写的内容

        @Override
        public int getItemType() {
            // When a Robust patch is active for this method, PatchProxy supplies the result and
            // the mapping below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55,
                    new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // A null fieldType falls back to 0, the same code as "input" or any unknown type. This
            // check also avoids the NullPointerException that a switch on a null String throws.
            // For example, "voiceInput" maps to 3.
            if (fieldType == null) {
                return 0;
            }
            switch (fieldType) {
                case ItemType.RECORD:
                    return 3;
                case ItemType.ICON_SELECT:
                    return 2;
                case ItemType.SINGLE_SELECT:
                    return 1;
                default:
                    return 0;

            }
        }
    }
}
