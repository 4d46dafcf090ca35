/*
 * Holds an assessment record: the item's identifiers, chosen texture, dynasty and author, an int
 * truth flag, a price range, the option lists offered for dynasty and texture, and per-screenshot
 * voice clips nested through IdentDetailBean and VoiceListBean.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class AssessmentBean {

    /**
     * assessmentVoice :
     * texture :
     * dynasty :
     * author :
     * truth : 1
     * lowPrice : 100000
     * highPrice : 20000000
     * dynastyList : ["两宋","元","明","清之前"]
     * textureList : ["木","金属","陶瓷","漆器","织物"]
     */

    public String identUri;
    public String taskUri;
    public String assessmentVoice;
    public String texture;
    public String dynasty;
    public String author;
    public int truth;
    /**
     * lowPrice and highPrice are plain ints with no ordering check between them; the sample header
     * pairs a low price of 100000 with a high price of 20000000.
     */
    public int lowPrice;
    public int highPrice;
    public List<IdentDetailBean> identDetail;
    public List<String> dynastyList;
    public List<String> textureList;

    public static class IdentDetailBean {

        public String screenshot;
        public List<VoiceListBean> voiceList;

    }

    public static class VoiceListBean {
        /**
         * val : A1
         * duration : 15
         */

        public String val;
        public String duration;
    }
}
