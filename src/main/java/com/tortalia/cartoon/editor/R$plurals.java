/*
 * Holds the single plurals resource id: entry 0 of type 0x0e.
 */
package com.tortalia.cartoon.editor;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;

  private R$plurals() {}
}
