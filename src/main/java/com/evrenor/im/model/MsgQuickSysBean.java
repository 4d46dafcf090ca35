/*
 * Read-only holder with no setters; getImg returns the stored list itself, so a caller taking the
 * first image must handle a null or empty list.
 */
package com.evrenor.im.model;

import java.util.List;

/**
 * Payload of a quick system message card: title, body text, its images (the first is shown) and
 * the sender's logo with its name.
 */
public class MsgQuickSysBean {
    private String title;
    private String content;
    private List<String> img;
    private LogoBean logo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }

    public LogoBean getLogo() {
        return logo;
    }

    /**
     * The logo pairs its name with a single image string, separate from the card's image list.
     */
    public static class LogoBean {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
