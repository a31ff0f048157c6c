/*
 * Runnable that stores a u0_2 target and a selector int and, when run, passes the target to one
 * t0_2 static method chosen by the selector.
 */
package com.vungle.ads;

public final class r0_2 implements Runnable {

    public final int b;
    public final u0_2 c;

    public r0_2(u0_2 target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.b;
        u0_2 target = this.c;
        // The mapping is 0 to e, 1 to g, 2 to d, 3 to b and 4 to a. For example, new r0_2(t,
        // 3).run() calls t0_2.b(t).
        switch (i) {
            case 0:
                t0_2.e(target);
                return;
            case 1:
                t0_2.g(target);
                return;
            case 2:
                t0_2.d(target);
                return;
            case 3:
                t0_2.b(target);
                return;
            case 4:
                t0_2.a(target);
                return;
            // Any selector outside 0 to 4 runs t0_2.c instead.
            default:
                t0_2.c(target);
                return;
        }
    }
}
