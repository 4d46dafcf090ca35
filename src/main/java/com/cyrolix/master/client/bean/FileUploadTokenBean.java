/*
 * Groups a local file path with an upload token and a key string.
 */
package com.cyrolix.master.client.bean;

public class FileUploadTokenBean {

    public String filePath;
    public String uptoken;
    public String key;
}
