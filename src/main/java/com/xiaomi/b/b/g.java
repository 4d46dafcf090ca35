/*
 * A task whose a() returns the constant 100889. When run, it passes a new h to the owner's
 * c.execute, but only if the owner's h() returns more than zero.
 */
package com.xiaomi.b.b;

public class g extends com.xiaomi.push.j.a {
    final b_2 a;

    g(b_2 owner) {
        this.a = owner;
    }

    @Override
    public int a() {
        return 100889;
    }

    @Override
    public void run() {
        if (this.a.h() > 0) {
            this.a.c.execute(new h(this));
        }
    }
}
