/*
 * Plain data holders for a share action: HtmlBean pairs a title with one nested ShareBean, and
 * ShareBean carries the links, text, images, prices, flags and icon list that a share needs.
 * Neither class computes anything. Each getter returns one field and each setter replaces one
 * field, so callers fill a ShareBean through its setters and read the same values back. All state
 * lives in per-instance fields, plus a static ChangeQuickRedirect slot on each class that no
 * method here reads. Lists are stored and returned by reference, so edits made through a returned
 * list show up in the bean.
 */
package com.evrenor.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HtmlBean {
    /**
     * Robust hook slot; being public and static, one value is shared by every HtmlBean instance,
     * and no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private ShareBean share;

    /**
     * Leaves title and share null, so a caller must call setShare before dereferencing getShare.
     */
    public HtmlBean() {
    }

    /**
     * Stores both references as given with no null check, so passing nulls gives the same state as
     * the no-arg constructor.
     */
    public HtmlBean(String title, ShareBean share) {
        this.title = title;
        this.share = share;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so it can be created without an HtmlBean. With no explicit constructor, the
     * implicit one yields null, 0 or false in every field except the three given initial values
     * below.
     */
    public static class ShareBean {
        /**
         * Separate slot from the one on HtmlBean; no method of ShareBean reads it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        // 詳細鏈接
        private String link;
        private String title;
        private String desc;
        private String imgUrl;
        private String wbDesc;
        private String qDesc;
        // 下载链接
        private String downloadLink;
        private String shopUri;
        private String uri;
        /**
         * Boolean fields named isX pair with an isX() getter and a setter that drops the prefix
         * (setJb here), so under JavaBeans naming the property is jb, not isJb.
         */
        private boolean isJb;
        private String postUri;
        private String headImg;
        /**
         * A long, so counts above Integer.MAX_VALUE still fit; reads 0 when never set.
         */
        private long fansNum;
        private String nickname;
        private String people;
        private String sellerLevel;
        private String summary;
        private boolean isReduceGoods;
        /**
         * No unit is fixed in this class; 0 means never set.
         */
        private long liveTime;
        private String status;
        /**
         * Each Template field is stored apart from its plain counterpart (qDesc, title, wbDesc,
         * summary, timeline). Nothing here fills one from the other, so each must be set on its
         * own.
         */
        private String qDescTemplate;
        private String titleTemplate;
        private String wbDescTemplate;
        private String summaryTemplate;
        private String timelineTemplate;
        private String wbImgUrl;
        private String qqTemplate;
        private String qqZoneTemplate;
        private String roomId;
        private String timeline;
        private String copyLink;
        private String qrShareUrl;
        private String qLink;
        /**
         * Starts null rather than empty, as does extraList, so callers must check for null before
         * iterating.
         */
        private List<String> pics;
        /**
         * Both prices are int with no unit fixed here; 0 means never set.
         */
        private int startPrice;
        private int currentPrice;
        private String cover;
        private boolean isUgc;
        private List<SmallIconBean> extraList;
        //直播分享二维码下面的文本描述
        private String liveQRDesc;
        private boolean isLive;
        /**
         * These two start as empty strings, so their getters return non-null until a setter is
         * passed null.
         */
        private String miniProgramPath = "";
        private String miniProgramShareContent = "";
        //是否需要添加二维码图片，默认为true
        private boolean needAddCodeImage = true;
        //直播分享详情页链接
        private String liveShareDetailLink;

        public String getShopUri() {
            return shopUri;
        }

        public String getUri() {
            return uri;
        }

        public String getTitleTemplate() {
            return titleTemplate;
        }

        public void setTitleTemplate(String titleTemplate) {
            this.titleTemplate = titleTemplate;
        }

        public String getSummaryTemplate() {
            return summaryTemplate;
        }

        public void setSummaryTemplate(String summaryTemplate) {
            this.summaryTemplate = summaryTemplate;
        }

        public String getTimelineTemplate() {
            return timelineTemplate;
        }

        public void setTimelineTemplate(String timelineTemplate) {
            this.timelineTemplate = timelineTemplate;
        }

        public void setShopUri(String shopUri) {
            this.shopUri = shopUri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSellerLevel() {
            return sellerLevel;
        }

        public void setSellerLevel(String sellerLevel) {
            this.sellerLevel = sellerLevel;
        }

        public boolean isJb() {
            return isJb;
        }

        public void setJb(boolean jb) {
            isJb = jb;
        }

        public long getFansNum() {
            return fansNum;
        }

        public void setFansNum(long fansNum) {
            this.fansNum = fansNum;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items changes this
         * bean's list.
         */
        public List<SmallIconBean> getExtraList() {
            return extraList;
        }

        /**
         * Keeps the caller's list reference, so later changes made by the caller are visible here.
         */
        public void setExtraList(List<SmallIconBean> extraList) {
            this.extraList = extraList;
        }

        /**
         * getqDesc/setqDesc and getQDesc/setQDesc all read and write this one qDesc field, so a
         * value set through either spelling is read back through both.
         */
        public String getqDesc() {
            return qDesc;
        }

        public void setqDesc(String qDesc) {
            this.qDesc = qDesc;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getWbDesc() {
            return wbDesc;
        }

        public void setWbDesc(String wbDesc) {
            this.wbDesc = wbDesc;
        }

        /**
         * Like qDesc, qLink has two accessor spellings (this pair and getQLink/setQLink) over the
         * same field.
         */
        public String getqLink() {
            return qLink;
        }

        public void setqLink(String qLink) {
            this.qLink = qLink;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isReduceGoods() {
            return isReduceGoods;
        }

        public void setReduceGoods(boolean reduceGoods) {
            isReduceGoods = reduceGoods;
        }

        public long getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(long liveTime) {
            this.liveTime = liveTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getqDescTemplate() {
            return qDescTemplate;
        }

        public void setqDescTemplate(String qDescTemplate) {
            this.qDescTemplate = qDescTemplate;
        }

        public String getWbDescTemplate() {
            return wbDescTemplate;
        }

        public void setWbDescTemplate(String wbDescTemplate) {
            this.wbDescTemplate = wbDescTemplate;
        }

        public String getWbImgUrl() {
            return wbImgUrl;
        }

        public void setWbImgUrl(String wbImgUrl) {
            this.wbImgUrl = wbImgUrl;
        }

        public String getQqTemplate() {
            return qqTemplate;
        }

        public void setQqTemplate(String qqTemplate) {
            this.qqTemplate = qqTemplate;
        }

        public String getQqZoneTemplate() {
            return qqZoneTemplate;
        }

        public void setQqZoneTemplate(String qqZoneTemplate) {
            this.qqZoneTemplate = qqZoneTemplate;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getTimeline() {
            return timeline;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public String getCopyLink() {
            return copyLink;
        }

        public void setCopyLink(String copyLink) {
            this.copyLink = copyLink;
        }

        public String getQrShareUrl() {
            return qrShareUrl;
        }

        public void setQrShareUrl(String qrShareUrl) {
            this.qrShareUrl = qrShareUrl;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        /**
         * Returns the stored list reference, so changes made through it alter this bean.
         */
        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(int currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public boolean isUgc() {
            return isUgc;
        }

        public void setUgc(boolean ugc) {
            isUgc = ugc;
        }

        public String getPostUri() {
            return postUri;
        }

        public void setPostUri(String postUri) {
            this.postUri = postUri;
        }

        public String getLiveQRDesc() {
            return liveQRDesc;
        }

        public void setLiveQRDesc(String liveQRDesc) {
            this.liveQRDesc = liveQRDesc;
        }

        /**
         * Accepts null, which replaces the empty-string default, so getMiniProgramPath can then
         * return null.
         */
        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        /**
         * This setter is the only way to turn the flag off, since the field initializer sets it to
         * true.
         */
        public void setNeedAddCodeImage(boolean needAddCodeImage) {
            this.needAddCodeImage = needAddCodeImage;
        }

        public boolean isNeedAddCodeImage() {
            return needAddCodeImage;
        }

        public String getLiveShareDetailLink() {
            return liveShareDetailLink;
        }

        public void setLiveShareDetailLink(String liveShareDetailLink) {
            this.liveShareDetailLink = liveShareDetailLink;
        }

        public void setMiniProgramShareContent(String miniProgramShareContent) {
            this.miniProgramShareContent = miniProgramShareContent;
        }

        public String getMiniProgramShareContent() {
            return miniProgramShareContent;
        }

        /**
         * Second spelling of the qDesc pair; whichever setter runs last decides the value both
         * getters return.
         */
        public String getQDesc() {
            return qDesc;
        }

        public void setQDesc(String qDesc) {
            this.qDesc = qDesc;
        }

        public String getQLink() {
            return qLink;
        }

        /**
         * Writes the same field as setqLink, so the last call of either spelling wins.
         */
        public void setQLink(String qLink) {
            this.qLink = qLink;
        }

        /**
         * Declared after the methods but still an instance field defaulting to false. Its
         * accessors drop the prefix as the other flags do, giving the property liveShareStatus.
         */
        private boolean isLiveShareStatus;

        public boolean isLiveShareStatus() {
            return isLiveShareStatus;
        }

        public void setLiveShareStatus(boolean liveShareStatus) {
            isLiveShareStatus = liveShareStatus;
        }
    }
}
