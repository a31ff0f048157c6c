/*
 * Presenter subclass that passes its view and advertisement unchanged to b_2 and adds no behavior.
 */
package com.vungle.ads;

import com.vungle.ads.internal.presenter.b_2;
import com.vungle.ads.internal.presenter.c_2;

import admodel.Advertisement;

public final class g0_2 extends b_2 {

    public g0_2(c_2 view, Advertisement advertisement) {
        super(view, advertisement);
    }
}
