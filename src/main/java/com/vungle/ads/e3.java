/*
 * s2_2 factory that returns a new StatelessService, which needs no parent state.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

import utilities.StatelessService;

public final class e3 extends s2_2<StatelessService> {

    public e3(h3 parent) {
        super(parent, false, 1, null);
    }

    @Override
    @NotNull
    public StatelessService create() {
        return new StatelessService();
    }
}
