/*
 * s2_2 factory that supplies the d_2 service as a b_2, built from the parent's context and the UA
 * executor of the parent's a_2.
 */
package com.vungle.ads;

import com.vungle.ads.internal.executor.a_2;
import com.vungle.ads.internal.executor.f_2;
import com.vungle.ads.internal.platform.b_2;
import com.vungle.ads.internal.platform.d_2;

import org.jetbrains.annotations.NotNull;

public final class b3 extends s2_2<d_2> {

    final h3 this$0;

    public b3(h3 parent) {
        super(parent, false, 1, null);
        this.this$0 = parent;
    }

    @Override
    @NotNull
    public d_2 create() {
        a_2 executers = this$0.getOrBuild(a_2.class);
        // The cast needs the a_2 from the parent to be an f_2. c3_2 creates exactly that type, and
        // any other a_2 would throw ClassCastException here.
        return new b_2(this$0.ctx, ((f_2) executers).getUaExecutor());
    }
}
