/*
 * Turns an integer state and an active flag into onActive and onInactive calls on one listener.
 * setState and setActive share the state and active fields, and repeated values are ignored, so
 * only a real change can notify. Each method first offers the call to the patch proxy and skips
 * its own body when the proxy reports it handled it.
 */
package com.evrenor.lib.common.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateSwitcher {

    public interface StateListener {
        void onActive();

        void onInactive();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    protected StateListener listener;
    // When deferred, state changes only reach the listener while active.
    protected boolean deferred;
    protected boolean active;
    /**
     * Starts at 0; setState only fires callbacks for 1 and 2, and any other value is stored
     * silently.
     */
    protected int state = 0;

    public StateSwitcher(StateListener listener) {
        this(false, listener);
    }

    public StateSwitcher(boolean deferred, StateListener listener) {
        this.deferred = deferred;
        this.listener = listener;
    }

    private void notifyInactive() {
        // With no listener, the notification is simply dropped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5014, new Class[0], Void.TYPE).isSupported || listener == null) {
            return;
        }
        listener.onInactive();
    }

    private void notifyActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], Void.TYPE).isSupported || listener == null) {
            return;
        }
        listener.onActive();
    }

    public void setState(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 5012, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example, deferred and inactive: setState(1) stores 1 with no callback, and a later
        // setActive(true) finds state 1 and fires onActive. When not deferred, setState(1) fires
        // onActive at once, whatever active is.
        if (state != newState) {
            if (!deferred) {
                if (newState == 1) {
                    notifyActive();
                } else if (newState == 2) {
                    notifyInactive();
                }
            } else if (newState == 1) {
                if (active) {
                    notifyActive();
                }
            } else if (newState == 2 && active) {
                notifyInactive();
            }
            state = newState;
        }
    }

    public void setActive(boolean newActive) {
        if (PatchProxy.proxy(new Object[]{new Byte(newActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || active == newActive) {
            return;
        }
        // The deferred flag plays no part here: switching on fires onActive only when state is 1,
        // and switching off fires onInactive whatever the state, even 0.
        if (newActive && state == 1) {
            notifyActive();
        } else if (!newActive) {
            notifyInactive();
        }
        active = newActive;
    }
}
