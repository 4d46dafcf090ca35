/*
 * Mutable holder for a call request's name, version, event id and typed params, filled through
 * setters after the implicit no-argument constructor.
 */
package com.cyrolix.master.client.webview.bridge;

public class NativeCallRequestObject<T> {
  private String name;
  /**
   * Stays "1.0" unless setVersion is called; setVersion(null) leaves it null.
   */
  private String version = "1.0";
  private String eventId;
  private T params;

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

  public void setEventId(String eventId) {
    this.eventId = eventId;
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
