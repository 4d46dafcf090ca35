/*
 * A Runnable that stores an owner and hands its run straight to the wrapped ai task, on the same
 * thread.
 */
package com.xiaomi.b.b;

import com.xiaomi.push.ai;

public class i implements Runnable {
    final b_2 b;
    final ai a;

    i(b_2 owner, ai task) {
        this.b = owner;
        this.a = task;
    }

    @Override
    public void run() {
        this.a.run();
    }
}
