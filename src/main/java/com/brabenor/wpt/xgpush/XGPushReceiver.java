/*
 * Receives the XG push SDK's callbacks for messages, notification events, registration and tag
 * changes, and turns them into TPush log lines. Each handler with a body first lets a Robust hot
 * patch take over. Most then return early on a null context or result. The message and
 * notification-click handlers parse the optional custom content as JSON and log its "key" field
 * when present. Nothing is stored or forwarded, so these handlers leave app state untouched.
 */
package com.brabenor.wpt.xgpush;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushReceiver extends XGPushBaseReceiver {
    /**
     * Robust hook shared by the overridden callbacks. When it is null, no patch applies and the
     * normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), tagName}, this, changeQuickRedirect, false, 4761, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        String text;
        // Error code 0 means success. Any other code is appended to the failure text together with
        // the quoted tag name.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.e("TPush", text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 4756, new Class[]{Context.class, XGPushTextMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is built before parsing, so the final log line still shows the whole message if
        // the custom content is not valid JSON.
        String text = "收到消息:" + message.toString();
        Log.e("TPush", "收到消息 onTextMessage () " + message.toString());
        String customContent = message.getCustomContent();
        // Custom content is optional, and null or empty content skips parsing. A payload of
        // {"key":"abc"} logs abc, while {"key":null} or a payload with no key field adds no extra
        // line.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.e("TPush", "get custom value:" + value);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the handler still reaches its final log
                // line.
                e.printStackTrace();
            }
        }
        Log.e("TPush", text);
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        if (PatchProxy.proxy(new Object[]{context, result}, this, changeQuickRedirect, false, 4762, new Class[]{Context.class, XGPushClickedResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || result == null) {
            return;
        }
        // The text stays empty for action types other than clicked and delete, so in that case the
        // last log line is blank.
        String text = "";
        if (result.getActionType() == NotificationAction.clicked.getType()) {
            text = "通知被打开 :" + result;
        } else if (result.getActionType() == NotificationAction.delete.getType()) {
            text = "通知被清除 :" + result;
        }
        //获取自定义key-value 
        String customContent = result.getCustomContent();
        // Same custom-content handling as onTextMessage: only a non-null "key" value is logged.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.e("TPush", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("TPush", text);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        if (PatchProxy.proxy(new Object[]{context, result}, this, changeQuickRedirect, false, 4757, new Class[]{Context.class, XGPushShowedResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records that a notification was shown. Neither context nor result is read, so there
        // is no null check here.
        String text = "信鸽推送 - 通知展示了";
        Log.e("TPush", text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), result}, this, changeQuickRedirect, false, 4758, new Class[]{Context.class, Integer.TYPE, XGPushRegisterResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values must be present because a successful result is asked for its token.
        if (context == null || result == null) {
            return;
        }
        String text = "";
        // On success the token comes from the result object. On failure, the result itself goes
        // into the text next to the error code.
        if (errorCode == 0) {
            // 在这里拿token                    
            String token = result.getToken();
            text = "onRegisterResult() -> 注册成功. token：" + token;
        } else {
            text = result + "注册失败，错误码：" + errorCode;
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode)}, this, changeQuickRedirect, false, 4759, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        String text = "";
        // 0 means unregistration succeeded. Any other code is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.e("TPush", text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), tagName}, this, changeQuickRedirect, false, 4760, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        // Unlike the other results, tag-set outcomes are logged at debug level rather than error
        // level.
        Log.d("TPush", text);

    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }
}
