/*
 * CloseListener that ends the parent l0_2's ad by calling finishAdInternal(false) on close.
 */
package com.vungle.ads;

public final class e0_2 implements closing.CloseListener {

    final l0_2 this$0;

    public e0_2(l0_2 parent) {
        this.this$0 = parent;
    }

    @Override
    public void close() {
        this$0.finishAdInternal(false);
    }
}
