/*
 * A Runnable that stores an owner and hands its run straight to the wrapped aj task, on the same
 * thread.
 */
package com.xiaomi.b.b;

import com.xiaomi.push.aj;

public class j implements Runnable {
    final b_2 b;
    final aj a;

    j(b_2 owner, aj task) {
        this.b = owner;
        this.a = task;
    }

    @Override
    public void run() {
        this.a.run();
    }
}
