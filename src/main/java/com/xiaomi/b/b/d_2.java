/*
 * A Runnable that keeps an owner and an item and, when run, passes both to a static method of b_2.
 */
package com.xiaomi.b.b;

public class d_2 implements Runnable {
    final b_2 b;
    final com.xiaomi.b.a.c_2 a;

    d_2(b_2 owner, com.xiaomi.b.a.c_2 item) {
        this.b = owner;
        this.a = item;
    }

    @Override
    public void run() {
        b_2.access$9500(this.b, this.a);
    }
}
