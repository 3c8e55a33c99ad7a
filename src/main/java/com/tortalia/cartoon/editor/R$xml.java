/*
 * Maps each XML resource name to an int id with type byte 0x13. Entries run from 0x0000 to 0x0009
 * in name order, so standalone_badge precedes its three gravity variants.
 */
package com.tortalia.cartoon.editor;

public final class R$xml {
  public static final int appsflyer_backup_rules = 0x7f130000;

  public static final int image_share_filepaths = 0x7f130001;

  public static final int scene_home_page = 0x7f130002;

  public static final int scene_photo_edit_area_select_view = 0x7f130003;

  public static final int security_config = 0x7f130004;

  public static final int standalone_badge = 0x7f130005;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130006;

  public static final int standalone_badge_gravity_bottom_start = 0x7f130007;

  public static final int standalone_badge_gravity_top_start = 0x7f130008;

  public static final int storage_file_path = 0x7f130009;

  /**
   * This private sole constructor keeps the holder from being instantiated.
   */
  private R$xml() {}
}
