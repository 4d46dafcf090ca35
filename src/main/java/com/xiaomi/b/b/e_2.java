/*
 * A task whose a() returns the constant 100888. When run, it passes a new f_2 to the owner's
 * c.execute, but only if the owner's g() returns more than zero.
 */
package com.xiaomi.b.b;

public class e_2 extends com.xiaomi.push.j.a {
    final b_2 a;

    e_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public int a() {
        return 100888;
    }

    @Override
    public void run() {
        if (this.a.g() > 0) {
            this.a.c.execute(new f_2(this));
        }
    }
}
