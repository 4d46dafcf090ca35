/*
 * Data holder for a reply to one bridge call. eventId must be set to the id of the call being
 * answered, and object stays null until setObject runs. Result is fixed once built, since its
 * fields have no setters.
 */
package com.cyrolix.master.client.webview.bridge;

/**
 * Answer from native to a page's bridge call: the page matches it to its call by eventId and
 * reads code, msg and data from object.
 */
public class JsCallResponseObject<T> {
  private String eventId;
  private Result object;

  public Result getObject() {
    return object;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setObject(Result object) {
    this.object = object;
  }

  /**
   * code 0 with msg "success" carries the payload in data; a failure sends its own code and msg.
   */
  public static class Result {
    private int code;
    private String msg;
    private Object data;

    /**
     * data can be any object, or null when there is nothing to return.
     */
    public Result(int code, String msg, Object data) {
      this.code = code;
      this.msg = msg;
      this.data = data;
    }
  }
}
