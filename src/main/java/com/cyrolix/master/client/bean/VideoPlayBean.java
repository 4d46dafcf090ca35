/*
 * Describes a playable video: cover and video URLs, start and end times as longs, and a list of
 * snapshot cuts.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class VideoPlayBean {

    /**
     * endTime : 1536052706
     * startTime : 1536051777
     */

    public String coverUrl;
    public String videoUrl;
    public long endTime;
    public long startTime;
    public List<SnapshotBean> cuts;
}
