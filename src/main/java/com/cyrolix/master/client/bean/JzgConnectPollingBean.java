package com.cyrolix.master.client.bean;

/**
 * Push message; msgType decides how paramsData is read.
 */
public class JzgConnectPollingBean {

    public String msgType;
    public ParamsDataBean paramsData;

    public static class ParamsDataBean {

        /**
         * May be an empty string, so check it before loading.
         */
        public String liveUrl;
        public String avatar;
        public String userName;
        public String identerId;
        public String identerUri;
//        paramsData.avatar  拍友头像
//        paramsData.userName 拍友姓名
//        paramsData.liveUrl  拍友截图地址，有些可能返回空字符串
//        paramsData. identerId 拍友的id
//        paramsData. identerUri 拍友的uri
    }
}
