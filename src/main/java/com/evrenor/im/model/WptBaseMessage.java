/*
 * Forms the common base for chat list entries that a multi-type list adapter renders: it stores
 * the sender, time, avatar, send status and a typed payload, and subclasses supply the item type
 * and content type. showMessage fills the shared header, showing the time label only for
 * successfully sent messages, then the sender name and avatar; VideoMessage calls it before adding
 * its own body. showStatus toggles the sendError and sending views for own messages only.
 * handleImgHeight fixes an image view's width at imgWidth and derives its height from dimensions
 * written into an image URL. Every method with logic first offers the call to PatchProxy.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

/**
 * Implements MultiItemEntity so the adapter can pick a layout from getItemType, which each
 * subclass provides from the VIEW_TYPE constants.
 */
public abstract class WptBaseMessage<T> implements MultiItemEntity {
    //消息状态
    public static final int STATUS_SUCCESS = 0;
    /**
     * The four send-status codes drive showStatus; STATUS_SUCCESS (0) is also the only status for
     * which showMessage shows the time label.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SEND_LOCAL = 3;   //发送本地数据
    //item类型
    public static final int VIEW_TYPE_TXT_LEFT = 0;
    /**
     * View types mostly pair a left variant for the other party with a right variant for own
     * messages, as VideoMessage uses them; from 109 on, the right variant takes the lower number.
     */
    public static final int VIEW_TYPE_TXT_RIGHT = 1;
    public static final int VIEW_TYPE_IMG_LEFT = 2;
    public static final int VIEW_TYPE_IMG_RIGHT = 3;
    public static final int VIEW_TYPE_VIDEO_LEFT = 4;
    public static final int VIEW_TYPE_VIDEO_RIGHT = 5;
    public static final int VIEW_TYPE_ORDER_LEFT = 6;      // 订单消息
    public static final int VIEW_TYPE_ORDER_RIGHT = 7;
    public static final int VIEW_TYPE_SALE_LEFT = 8;       // 销售消息
    public static final int VIEW_TYPE_SALE_RIGHT = 9;
    public static final int VIEW_TYPE_SYSTEM = 10;
    public static final int VIEW_TYPE_SALE_INFO = 11;      //普通销售消息
    public static final int VIEW_TYPE_PRIVATE = 12;        //密码消息
    public static final int VIEW_TYPE_SEND_ORDER = 13;     //发送订单消息
    public static final int VIEW_TYPE_CLOUD_HOUSE = 14;    //云仓
    public static final int VIEW_TYPE_REMIND = 15;         //提醒
    public static final int VIEW_TYPE_NOTIFICATION = 16;   //通知
    /**
     * Values from 100 up form a separate block, so they never collide with the 0 to 16 range
     * above.
     */
    public static final int VIEW_TYPE_TRANSFER_LEFT = 100; //红包转账消息
    public static final int VIEW_TYPE_TRANSFER_RIGHT = 101;
    public static final int VIEW_TYPE_GET_MONEY_LEFT = 102;//红包收款消息
    public static final int VIEW_TYPE_GET_MONEY_RIGHT = 103;
    public static final int VIEW_TYPE_GET_MONEY_TIPS = 104;//红包收款提示
    public static final int VIEW_TYPE_CROWD_LEFT = 105;    //抢购消息
    public static final int VIEW_TYPE_CROWD_RIGHT = 106;
    public static final int VIEW_TYPE_BID_LEFT = 107;      //竞拍消息
    public static final int VIEW_TYPE_BID_RIGHT = 108;
    public static final int VIEW_TYPE_QUICK_SYS_RIGHT = 109;   //快捷内信发送人消息
    public static final int VIEW_TYPE_QUICK_SYS_LEFT = 110;   //快捷内信接收人消息
    public static final int VIEW_TYPE_COUPON_RIGHT = 111;   //优惠券发送人消息
    public static final int VIEW_TYPE_COUPON_LEFT = 112;   //优惠券接收人消息

    //消息类型
    public static final String TYPE_TEXT = "text";
    /**
     * Content-type strings returned by getContentType; TYPE_VIDEO is "media", not "video".
     */
    public static final String TYPE_IMG = "image";
    public static final String TYPE_JSON = "json";
    public static final String TYPE_VIDEO = "media";
    public static final String TYPE_PRIVATE = "private";   //密码消息
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_RECEIPT = "receipt";    //票据信息
    public static final String TYPE_PAYMENT = "payment";    //汇款信息
    public static final String TYPE_ORDER = "order";        //订单消息
    public static final String TYPE_SALE = "sale";          //销售人员信息
    public static final String TYPE_SYSTEM = "system";      //系统消息
    public static final String TYPE_SALE_INFO = "saleInfo";
    public static final String TYPE_SEND_ORDER = "sendOrder";    //从商家订单发送的消息
    public static final String TYPE_REMIND = "remind";         //提醒
    public static final String TYPE_RECE_TIP = "rece_tip";     //云仓转账
    public static final String TYPE_YC_LEFT = "yc_left";       //预存转账
    public static final String TYPE_YC_MIDDLE = "yc_middle";  //预存转账
    public static final String TYPE_CROWD = "draw_lots";    //抢购
    public static final String TYPE_BID = "auction";      //竞拍

    // 发送人type
    public static final String STAFF = "staff";
    public static final String ROBOT = "robot";
    public static final String USER = "user";

    public static final String COUPON = "coupon";
    public static final String MIDDLE_MSG = "middle_msg";   //居中型消息
    public static final String PRIVATE = "private";         //密码信息

    /**
     * Each subclass declares its own changeQuickRedirect, so the methods here consult this one
     * while VideoMessage's overrides consult VideoMessage's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once per instance when it is built, as 40% of the screen width truncated, so 1080
     * pixels gives 432. A later change in screen width does not update existing messages.
     */
    protected final int imgWidth = (int) (ScreenUtils.getScreenWidth() * 0.4);
    /**
     * 发送状态
     */
    protected int sendStatus;
    /**
     * Defaults to false, so a message is treated as received until setSelf(true); it picks the
     * layout side and decides whether the status views are touched.
     */
    protected boolean isSelf;
    /**
     * 内容
     */
    protected T message;
    protected String msg_hash_id;
    /**
     * 时间
     */
    protected String time;
    /**
     * 头像
     */
    protected String avatar;
    protected String user_type;
    /**
     * 消息类型
     */
    protected String contentType;
    /**
     * 名称
     */
    protected String name;
    /**
     * uri
     */
    protected String uri;
    /**
     * A numeric id kept apart from msg_hash_id; the two are set independently.
     */
    protected long msg_id;

    /**
     * Empties the bubble container and drops its click listener, so a reused row shows no content
     * or handler from the previous message. Each getBubbleView call goes through PatchProxy
     * separately.
     */
    public void clearView(BaseViewHolder helper, Context context) {
        if (PatchProxy.proxy(new Object[]{helper, context}, this, changeQuickRedirect, false, 4827, new Class[]{BaseViewHolder.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        getBubbleView(helper, context).removeAllViews();
        getBubbleView(helper, context).setOnClickListener(null);
    }

    public String getAvatar() {
        return avatar;
    }

    public RelativeLayout getBubbleView(BaseViewHolder helper, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{helper, context}, this, changeQuickRedirect, false, 4826, new Class[]{BaseViewHolder.class, Context.class}, RelativeLayout.class);
        // Without a patch, the bubble is the row's rl_msg view.
        return proxy.isSupported ? (RelativeLayout) proxy.result : (RelativeLayout) helper.getView(R.id.rl_msg);
    }

    public T getMessage() {
        return message;
    }

    public String getMsg_hash_id() {
        return msg_hash_id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getName() {
        return name;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public String getUser_type() {
        return user_type;
    }

    public void handleImgHeight(String resultUrl, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{resultUrl, imageView}, this, changeQuickRedirect, false, 4829, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null URL leaves the view's layout untouched.
        if (ObjectUtils.isEmpty(resultUrl)) return;
        float dWidth = 0;
        String width = null;
        String height = null;
        float dHeight = 0;
        float scale;
        try {
            // The /w/ and /h/ form is used only when both markers appear; otherwise the code falls
            // back to a W...H form built on the last W and the last H.
            if (!resultUrl.contains("/w/") || !resultUrl.contains("/h/")) {
                if (resultUrl.contains("W") && resultUrl.contains("H")) {
                    // For "abcW800H600", width is "800" and height is "600"; height takes
                    // everything after the marker up to the end, so trailing text such as a file
                    // extension makes parsing fail.
                    width = resultUrl.substring(resultUrl.lastIndexOf("W") + 1, resultUrl.lastIndexOf("H"));
                    height = resultUrl.substring(resultUrl.lastIndexOf("H") + 1, resultUrl.length());
                }
            } else {
                // For ".../w/800/h/600" this yields "800" and "600"; the scale is 0.75, and with
                // imgWidth 432 the view becomes 432 by 324.
                width = resultUrl.substring(resultUrl.lastIndexOf("/w/") + 3, resultUrl.lastIndexOf("/h/"));
                height = resultUrl.substring(resultUrl.lastIndexOf("/h/") + 3, resultUrl.length());
            }
            // When neither form matched, width and height are still null and Float.valueOf throws;
            // that, and any substring error, lands in the catch blocks below, which set scale to
            // 0.
            dHeight = Float.valueOf(height);
            dWidth = Float.valueOf(width);
            scale = dHeight / dWidth;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            scale = 0;
        } catch (Exception e) {
            e.printStackTrace();
            scale = 0;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A scale of 0, from a parse failure or a height of 0, falls back to wrap_content.
        if (scale != 0)
            layoutParams.height = (int) (imgWidth * scale);
        else
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is always forced to imgWidth, whatever the parsed size.
        layoutParams.width = imgWidth;
        imageView.setLayoutParams(layoutParams);
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public void setMsg_hash_id(String msg_hash_id) {
        this.msg_hash_id = msg_hash_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void showMessage(BaseViewHolder helper, Context context) {
        if (PatchProxy.proxy(new Object[]{helper, context}, this, changeQuickRedirect, false, 4825, new Class[]{BaseViewHolder.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // tv_sysMsg is not null-checked; if a layout lacks it, the exception is caught and the
            // name and avatar are skipped.
            TextView sysMsg = helper.getView(R.id.tv_sysMsg);
            // The time label appears only for a non-empty time on a successfully sent message;
            // sending, failed and local messages hide it.
            if (ObjectUtils.isNotEmpty(time) && sendStatus == STATUS_SUCCESS) {
                sysMsg.setVisibility(View.VISIBLE);
                sysMsg.setText(time);
            } else {
                sysMsg.setVisibility(View.GONE);
            }
            TextView nameView = helper.getView(R.id.sender);
            // Some row layouts have no sender view; getView then returns null and the name is
            // skipped.
            if (nameView != null) {
                nameView.setText(name);
                nameView.setVisibility(View.VISIBLE);
            }
            RoundedImageView avatarView = helper.getView(R.id.img_avatar);
            // The avatar is reloaded on every bind, showing the placeholder colour while it loads.
            ImageLoaders.withContext(context).load(avatar).placeholder(R.color.color_eeeeee).into(avatarView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStatus(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 4828, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Received messages keep their status views as the layout set them.
        if (!isSelf) return;
        try {
            // An unknown status matches no case and leaves both views as they were;
            // STATUS_SEND_LOCAL hides both, leaving the upload display to subclasses such as
            // VideoMessage.
            switch (sendStatus) {
                case STATUS_SUCCESS:
                    helper.getView(R.id.sendError).setVisibility(View.GONE);
                    helper.getView(R.id.sending).setVisibility(View.GONE);
                    break;
                case STATUS_SENDING:
                    helper.getView(R.id.sendError).setVisibility(View.GONE);
                    helper.getView(R.id.sending).setVisibility(View.VISIBLE);
                    break;
                case STATUS_FAIL:
                    helper.getView(R.id.sendError).setVisibility(View.VISIBLE);
                    helper.getView(R.id.sending).setVisibility(View.GONE);
                    break;
                case STATUS_SEND_LOCAL:
                    helper.getView(R.id.sendError).setVisibility(View.GONE);
                    helper.getView(R.id.sending).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses return the content type themselves; this abstract method does not read the
     * contentType field.
     */
    public abstract String getContentType();
}
