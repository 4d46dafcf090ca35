/*
 * Pairs the room's event sink with one callback interface per asynchronous room call. Most
 * callback results are invoked by callbackOnThread in MLVBLiveRoomImpl, which looks methods up by
 * name and argument count at run time. Renaming one of those methods or changing its parameters
 * still compiles, but its result is then silently dropped.
 */
package com.cyrolix.master.client.live.helper;

import android.os.Bundle;

import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo;
import com.cyrolix.master.client.live.roomutil.commondef.AudienceInfo;

/**
 * Room events of MLVBLiveRoom, delivered on the main thread, plus the one-shot callbacks of its
 * asynchronous calls.
 */
public interface IMLVBLiveRoomListener {

    /**
     * MLVBLiveRoomImpl calls this only for a push error that arrives when no startPushStream is
     * waiting. It passes the push event code and that event's Bundle, which may be null.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    void onRoomDestroy(String roomID);

    /**
     * A pusher joined the room (its stream can now be played with startRemoteView).
     */
    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /**
     * A user asks to join as mic-link anchor; liveUniqTag is the session tag the requester holds.
     * Answer with responseJoinAnchor.
     */
    void onRequestJoinAnchor(String liveUniqTag, AnchorInfo anchorInfo, String reason);

    /**
     * The room owner ended this user's mic link.
     */
    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * At most one method fires per request: onAccept or onReject on the answer, onTimeOut after
     * 10000 ms without one, or onError if the IM send fails. A newer request, exitRoom or destroy
     * drops the callback without calling it. onTimeOut runs on the main thread; onAccept and
     * onReject run on the thread that delivers IM messages.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * quitJoinAnchor reports onSuccess at once, without contacting the room service, when this
     * client was not a registered pusher.
     */
    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Playback of one remote pusher: onBegin when the first frames play, onError when playback
     * fails or the stream ends, onEvent for every other player event.
     */
    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }
}
