/*
 * Fixes the room API behind one process-wide object. sharedInstance builds MLVBLiveRoomImpl on
 * first use and returns that same object afterwards. destroySharedInstance releases it, so the
 * next call builds a fresh one with no login or room state. loginRoomService supplies the HTTP
 * session that createRoom, joinAnchor and the heartbeat use, and loginIM installs the message
 * listener that carries link-mic requests and answers, so both logins come before room calls.
 */
package com.cyrolix.master.client.live.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyrolix.master.client.bean.ConnectPollingBean;
import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo;
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo;
import com.cyrolix.master.client.live.roomutil.http.HttpRequests;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Mic-link live room: the room service (login, rooms, pushers, heartbeat) over HTTP, the link-mic
 * signalling over IM, and pushing/playing through LiteAV. One shared instance serves the app.
 */
public abstract class MLVBLiveRoom {

    private static MLVBLiveRoomImpl sInstance;

    /**
     * Synchronized so concurrent first calls build a single instance. Later calls ignore their
     * context, and only the first caller's application context is kept.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            // destroy() sends nothing to the room service or the IM group, so call exitRoom first
            // to leave a room.
            sInstance.destroy();
            sInstance = null;
        }
    }

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setRoomServiceHeartBeatCallback(HttpRequests.OnHeartBeatListener listener);

    public abstract void setLiveUniqTag(String liveUniqTag);

    public abstract void loginRoomService(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void loginIM(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback, IMCallBackListener imCallBackListener);

    public abstract void logout();

    public abstract void createRoom(String pushUrl, String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /**
     * Joins the IM group named roomID, then reports the room's current pushers through
     * onAnchorEnter.
     */
    public abstract void enterRoom(String playUrl, String accPlayUrl, String roomID, TXCloudVideoView pushView, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void requestJoinAnchor(String anchorID, String roomID, String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void responseJoinAnchor(String userID, boolean agree, String reason);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userID);

    public abstract void HangUpJoinAnchor(String userID);

    /**
     * The config and frontCamera take effect only when this call builds the pusher. Call it before
     * createRoom or joinAnchor, because a pusher that already exists keeps its first settings.
     */
    public abstract void startLocalPreview(boolean frontCamera, ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean videoConfig, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void startPlayMixedStream(String playUrl, TXCloudVideoView view, ITXLivePlayListener listener);

    public abstract TXLivePlayer getTxLivePlayer();

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteRemoteAudio(String userID, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void pausePush();

    public abstract void onResumePush();

    public abstract void playerPause();

    public abstract void playerResume();

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setZoom(int distance);

    /**
     * Snapshots the first remote pusher's player if one is playing, otherwise the mixed-stream
     * player.
     */
    public abstract void snapShotPullStream(TXLivePlayer.ITXSnapshotListener listener);

    public abstract void snapshot(TXLivePusher.ITXSnapshotListener listener);
}
