/*
 * s2_2 factory that builds a y_2 from the parent h3's context plus d_2 and NetworkHelper instances
 * obtained from that parent.
 */
package com.vungle.ads;

import com.vungle.ads.internal.network.y_2;
import com.vungle.ads.internal.platform.d_2;

import org.jetbrains.annotations.NotNull;

import netsupport.NetworkHelper;

public final class a3_2 extends s2_2<y_2> {

    final h3 this$0;

    public a3_2(h3 parent) {
        super(parent, false, 1, null);
        this.this$0 = parent;
    }

    @Override
    @NotNull
    public y_2 create() {
        // Both dependencies come from the parent through getOrBuild each time create runs.
        return new y_2(
                this$0.ctx,
                this$0.getOrBuild(d_2.class),
                this$0.getOrBuild(NetworkHelper.class));
    }
}
