/*
 * s2_2 factory that wraps the parent h3's ctx in a new ContextService.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

import utilities.ContextService;

public final class d3_2 extends s2_2<ContextService> {

    final h3 this$0;

    public d3_2(h3 parent) {
        super(parent, false, 1, null);
        this.this$0 = parent;
    }

    @Override
    @NotNull
    public ContextService create() {
        return new ContextService(this$0.ctx);
    }
}
