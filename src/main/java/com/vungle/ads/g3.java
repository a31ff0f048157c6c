/*
 * s2_2 factory that supplies a new ServiceProviderImpl as the ServiceProvider.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

import providers.ServiceProvider;
import providers.ServiceProviderImpl;

public final class g3 extends s2_2<ServiceProvider> {
    public g3(h3 parent) {
        super(parent, false, 1, null);
    }

    @Override
    @NotNull
    public ServiceProvider create() {
        return new ServiceProviderImpl();
    }
}
