/*
 * Holds an uploaded video's cover, URL, key and size string, along with an int compression flag.
 */
package com.cyrolix.master.client.bean;

public class VideoUploadCallJsModel {

    public String cover;
    public String videoUrl;
    public String videoKey;
    public String videoSize;
    public int videoHasCompressed; //1启用压缩，0不压缩
}
