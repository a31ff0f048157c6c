/*
 * Result callback: onSuccess takes no arguments, and onError receives a q3_2.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

public interface e1_2 {

    void onSuccess();

    void onError(@NotNull q3_2 e);
}
