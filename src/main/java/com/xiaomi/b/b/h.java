/*
 * A Runnable that, when run, calls f() on the owner held by its g task.
 */
package com.xiaomi.b.b;

public class h implements Runnable {
    final g a;

    h(g task) {
        this.a = task;
    }

    @Override
    public void run() {
        this.a.a.f();
    }
}
