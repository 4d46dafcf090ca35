/*
 * Callbacks for four no-argument events plus onTakeChat, which passes a target view and its
 * ChatTakeModel.
 */
package com.evrenor.im.view.take;

import android.view.View;

import com.evrenor.im.model.ChatTakeModel;

public interface ChatTakeListener {
    void onShow();
    void onHide();
    void onDismiss();
    void onCancel();
    void onTakeChat(View targetView,ChatTakeModel takeModel);
}
