/*
 * Abstract e_2 base that holds state shared by its subclasses: a fixed c_2 set at construction, an
 * AdLoader, a concurrent map and an event listener.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import adevents.AdEventListener;
import scarmodel.AdLoader;

public abstract class h_2 implements e_2 {

  public final c_2 d;

  public AdLoader c;

  /**
   * The concurrent map can be read and written from several threads without outside locking. It is
   * raw, so key and value types are not checked.
   */
  public final ConcurrentHashMap b =
      new ConcurrentHashMap<>();

  public AdEventListener a;

  public h_2(c_2 dto) {
    d = dto;
  }

}
