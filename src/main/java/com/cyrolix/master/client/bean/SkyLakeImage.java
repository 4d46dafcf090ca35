/*
 * Holds one image's file name, its pipeline result text and a tempVisit string, all behind plain
 * getters and setters.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class SkyLakeImage {

    /**
     * fileName : 3nHSE8fgqhDFxE1ozZAsjyFds3rgr.jpg
     * pipelineResult : {}
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String fileName;
    /**
     * Stored as a String, even though the sample header shows an object literal for this field.
     */
    private String pipelineResult;
    private String tempVisit;

    /**
     * Sets only fileName and tempVisit; pipelineResult stays null until setPipelineResult runs.
     */
    public SkyLakeImage(String fileName, String tempVisit) {
        this.fileName = fileName;
        this.tempVisit = tempVisit;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPipelineResult() {
        return pipelineResult;
    }

    public void setPipelineResult(String pipelineResult) {
        this.pipelineResult = pipelineResult;
    }

    public String getTempVisit() {
        return tempVisit;
    }

    public void setTempVisit(String tempVisit) {
        this.tempVisit = tempVisit;
    }
}
