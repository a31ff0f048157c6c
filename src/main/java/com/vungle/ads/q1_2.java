/*
 * Runnable that stores an x1_2 target and a selector int and, when run, passes the target to one
 * r1_2 static method chosen by the selector.
 */
package com.vungle.ads;

public final class q1_2 implements Runnable {

    /**
     * Both fields are final, so each instance always runs the same branch.
     */
    public final int b;
    public final x1_2 c;

    public q1_2(x1_2 target, int i) {
        this.b = i;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.b;
        x1_2 target = this.c;
        switch (i) {
            case 0:
                r1_2.a(target);
                return;
            case 1:
                r1_2.e(target);
                return;
            case 2:
                r1_2.f(target);
                return;
            case 3:
                r1_2.c(target);
                return;
            // Any selector outside 0 to 3, including negatives, falls through to d. For example,
            // new q1_2(t, 2).run() calls r1_2.f(t), while selector 9 calls r1_2.d(t).
            default:
                r1_2.d(target);
                return;
        }
    }
}
