/*
 * Lists the six steps in the order an activity passes through them.
 */
package com.brabenor.wpt.util;

/** The lifecycle steps that BaseActivity publishes to its lifecycle subject. */
public enum ActivityEvent {
    Create, Start, Resume, Pause, Stop, Destroy
}
