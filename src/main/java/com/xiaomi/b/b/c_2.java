/*
 * A Runnable that keeps an owner and an item and, when run, passes both to a static method of b_2.
 */
package com.xiaomi.b.b;

public class c_2 implements Runnable {
    final b_2 b;
    final com.xiaomi.b.a.b_2 a;

    c_2(b_2 owner, com.xiaomi.b.a.b_2 item) {
        this.b = owner;
        this.a = item;
    }

    @Override
    public void run() {
        b_2.access$9400(this.b, this.a);
    }
}
