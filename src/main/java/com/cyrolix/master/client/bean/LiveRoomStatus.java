package com.cyrolix.master.client.bean;

/**
 * status selects the room transition; content is its accompanying text.
 */
public class LiveRoomStatus {

    //1-彻底销毁直播间，主播立即转入直播态（ H5 取消预约页面小窗，异常时请刷新页面）2-彻底销毁直播间，主播立即转入取消态（ H5 取消预约页面小窗，异常时请刷新页面）3-关闭直播间，主播立即转入点评态（本次连麦视为完成）（ H5 取消预约页面小窗，异常时请刷新页面）4-拍友取消预约 ...以此类推

    public LiveRoomStatus(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int status;

    public String content;
}
