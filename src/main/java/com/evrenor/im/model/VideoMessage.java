/*
 * Renders one video message row: it picks the left or right layout, lets the base class fill the
 * time, name and avatar, loads a cover into img_cover and sizes that view, then sets the play
 * button and upload indicator from the send status. An attached local video wins over the payload
 * for both the cover source and its size; otherwise the base class parses the size from the
 * payload's cover URL. Each method first offers the call to PatchProxy and returns at once if a
 * patch takes it.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class VideoMessage extends WptBaseMessage<MsgVideoBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LocalVideoBean localVideo;

    @Override
    public int getItemType() {
        // Own messages use the right-side layout (5), others the left (4).
        return isSelf ? VIEW_TYPE_VIDEO_RIGHT : VIEW_TYPE_VIDEO_LEFT;
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        if (PatchProxy.proxy(new Object[]{helper, context}, this, changeQuickRedirect, false, 4822, new Class[]{BaseViewHolder.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.showMessage(helper, context);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.color.color_eeeeee);
            // A local video counts only when its media path is non-empty; an attached bean with an
            // empty path falls through to the payload.
            if (localVideo != null && ObjectUtils.isNotEmpty(localVideo.getMediaPath())) {
                handleImgHeight(localVideo, (ImageView) helper.getView(R.id.img_cover));
                ImageLoaders.withContext(context)
                        .load(localVideo.getMediaPath())
                        .placeholder(R.color.color_eeeeee)
                        .into((ImageView) helper.getView(R.id.img_cover));
            } else if (message != null) {
                // Uses the base class's String overload, which reads the width and height from the
                // cover URL.
                handleImgHeight(message.getMediaImg(), (ImageView) helper.getView(R.id.img_cover));
                ImageLoaders.withContext(context)
                        .load(message.getMediaImg())
                        .placeholder(R.color.color_eeeeee)
                        .into((ImageView) helper.getView(R.id.img_cover));
            } else {
                ImageLoaders.withContext(context)
                        .load("")
                        .placeholder(R.color.color_eeeeee)
                        .into((ImageView) helper.getView(R.id.img_cover));
            }
            helper.<ImageView>getView(R.id.btn_play_video).setImageResource(R.mipmap.btn_play_video);
            // Runs last so the status views are set after the cover and play icon; an exception
            // above skips it.
            showStatus(helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStatus(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 4823, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Received messages have no status views, so this returns before the base class touches
        // sendError and sending.
        if (!isSelf) return;
        super.showStatus(helper);
        try {
            // While a local video is still being sent (status 3), the upload indicator replaces
            // the play button; every other status shows the play button.
            if (sendStatus != STATUS_SEND_LOCAL) {
                helper.getView(R.id.btn_play_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.upLoading).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.btn_play_video).setVisibility(View.GONE);
                helper.getView(R.id.upLoading).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片高度
     *
     * @param localVideo 本地视频信息
     * @param imageView  展示的view
     */
    private void handleImgHeight(LocalVideoBean localVideo, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{localVideo, imageView}, this, changeQuickRedirect, false, 4824, new Class[]{LocalVideoBean.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (localVideo == null) return;
        float dWidth = 0;//宽
        float dHeight = 0;//高
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both sides are scaled by the same 0.1, which cancels out in the ratio: a 1280 by 720
        // video gives dWidth 128 and dHeight 72, so the scale is 0.5625, and with imgWidth 432 the
        // height becomes 243.
        dHeight = localVideo.getHeight() * 0.1f;
        dWidth = localVideo.getWidth() * 0.1f;
        float scale = dHeight / dWidth;
        // The scale is 0 only when the height is 0. In that case, or when the width is 0, the
        // view falls back to wrap_content but keeps the fixed width.
        if (dWidth != 0 && scale != 0)
            layoutParams.height = (int) (imgWidth * scale);
        else
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = imgWidth;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public String getContentType() {
        return WptBaseMessage.TYPE_VIDEO;
    }

    public void setLocalVideo(LocalVideoBean localVideo) {
        this.localVideo = localVideo;
    }

}
