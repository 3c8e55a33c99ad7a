/*
 * Holds ids for the two raw resources, with type byte 0x0f and entries in name order.
 */
package com.tortalia.cartoon.editor;

public final class R$raw {
  public static final int firebase_common_keep = 0x7f0f0000;

  public static final int splash = 0x7f0f0001;

  private R$raw() {}
}
