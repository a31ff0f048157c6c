/*
 * s2_2 factory that supplies a new f_2 as the a_2 executor holder. It needs nothing from the
 * parent, so it keeps no reference to it.
 */
package com.vungle.ads;

import com.vungle.ads.internal.executor.a_2;
import com.vungle.ads.internal.executor.f_2;

import org.jetbrains.annotations.NotNull;

public final class c3_2 extends s2_2<a_2> {

    public c3_2(h3 parent) {
        super(parent, false, 1, null);
    }

    @Override
    @NotNull
    public a_2 create() {
        return new f_2();
    }
}
