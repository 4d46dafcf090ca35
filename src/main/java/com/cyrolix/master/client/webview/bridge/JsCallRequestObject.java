/*
 * Holds one call request's name, version, event id, global flag and typed params, set all at once
 * by the constructor or one by one by the setters; no value is checked, so any field may be null,
 * and unlike NativeCallRequestObject there is no default version.
 */
package com.cyrolix.master.client.webview.bridge;

public class JsCallRequestObject<T> {
  private String name;
  private String version;
  private String eventId;
  private boolean global;
  private T params;

  public JsCallRequestObject(String name, String version, String eventId, boolean global, T params) {
    this.name = name;
    this.version = version;
    this.eventId = eventId;
    this.global = global;
    this.params = params;
  }

  public String getEventId() {
    return eventId;
  }

  public String getName() {
    return name;
  }

  public T getParams() {
    return params;
  }

  public String getVersion() {
    return version;
  }

  public boolean isGlobal() {
    return global;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setGlobal(boolean global) {
    this.global = global;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParams(T params) {
    this.params = params;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
