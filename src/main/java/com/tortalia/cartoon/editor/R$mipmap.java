/*
 * Gives each image resource of the mipmap type a fixed int id, so code can name an image by
 * constant. Each value follows the Android resource id layout 0xPPTTEEEE. The package byte is 0x7f
 * and the type byte is 0x0d in every field. The low 16 bits are an entry index that counts up from
 * 0x0000 with no gaps. Entries are ordered by name, character by character in ASCII order.
 */
package com.tortalia.cartoon.editor;

/**
 * Every field is a static final int with a constant initializer, so Java inlines the value into
 * each class that reads it. Code compiled against older values keeps those values until it is
 * recompiled.
 */
public final class R$mipmap {
  /**
   * ai_canvas_16_9 sorts before ai_canvas_1_1 because '6' (0x36) is lower than '_' (0x5f). So
   * entry 0x0000 is 16_9 and 0x0001 is 1_1, and the entry order does not follow the numbers in the
   * names.
   */
  public static final int ai_canvas_16_9 = 0x7f0d0000;

  public static final int ai_canvas_1_1 = 0x7f0d0001;

  public static final int ai_canvas_3_4 = 0x7f0d0002;

  public static final int ai_canvas_4_3 = 0x7f0d0003;

  public static final int ai_canvas_9_16 = 0x7f0d0004;

  public static final int ai_create_add_img_icon = 0x7f0d0005;

  public static final int ai_create_limit_bg = 0x7f0d0006;

  public static final int ai_create_prompt_delete = 0x7f0d0007;

  public static final int ai_create_prompt_random = 0x7f0d0008;

  public static final int ai_create_resolution_hd = 0x7f0d0009;

  public static final int ai_create_style_bg_3dcg = 0x7f0d000a;

  public static final int ai_create_style_bg_anime = 0x7f0d000b;

  public static final int ai_create_style_bg_real = 0x7f0d000c;

  public static final int ai_result_regenerate = 0x7f0d000d;

  public static final int ai_result_report_icon = 0x7f0d000e;

  public static final int ai_result_report_item_normal = 0x7f0d000f;

  public static final int ai_result_report_item_select = 0x7f0d0010;

  public static final int ai_result_save = 0x7f0d0011;

  public static final int ai_result_share = 0x7f0d0012;

  /**
   * Entry 0x0013 is 19 in decimal, so exactly 19 names sort ahead of album_item_camera.
   */
  public static final int album_item_camera = 0x7f0d0013;

  public static final int animation_arrow = 0x7f0d0014;

  public static final int animation_light_line_icon = 0x7f0d0015;

  public static final int banner_aging = 0x7f0d0016;

  public static final int banner_ai = 0x7f0d0017;

  public static final int banner_bg = 0x7f0d0018;

  public static final int banner_i2i = 0x7f0d0019;

  public static final int bg_select_none = 0x7f0d001a;

  public static final int btn_back_icon = 0x7f0d001b;

  public static final int btn_camera_device_switch = 0x7f0d001c;

  public static final int btn_camera_flash_light = 0x7f0d001d;

  public static final int btn_camera_flash_light_close = 0x7f0d001e;

  public static final int btn_camera_shot = 0x7f0d001f;

  public static final int btn_close_alpha = 0x7f0d0020;

  public static final int btn_close_seven = 0x7f0d0021;

  public static final int btn_close_white = 0x7f0d0022;

  public static final int btn_cropping_draw = 0x7f0d0023;

  public static final int btn_cropping_eraser = 0x7f0d0024;

  public static final int btn_cropping_next_disable = 0x7f0d0025;

  public static final int btn_cropping_next_enable = 0x7f0d0026;

  public static final int btn_cropping_previous_disable = 0x7f0d0027;

  public static final int btn_cropping_previous_enable = 0x7f0d0028;

  public static final int btn_network_retry = 0x7f0d0029;

  public static final int btn_panel_close = 0x7f0d002a;

  public static final int btn_panel_confirm = 0x7f0d002b;

  /**
   * btn_phot_save (0x002c) comes before btn_photo_edit_bg (0x002d) because '_' (0x5f) sorts below
   * 'o' (0x6f).
   */
  public static final int btn_phot_save = 0x7f0d002c;

  public static final int btn_photo_edit_bg = 0x7f0d002d;

  public static final int btn_photo_edit_cropping = 0x7f0d002e;

  public static final int btn_photo_edit_lookup = 0x7f0d002f;

  public static final int btn_photo_edit_painting = 0x7f0d0030;

  public static final int btn_photo_edit_panel_none = 0x7f0d0031;

  public static final int btn_photo_edit_paster = 0x7f0d0032;

  public static final int btn_photo_edit_template = 0x7f0d0033;

  public static final int btn_photo_edit_timer = 0x7f0d0034;

  public static final int btn_photo_matting = 0x7f0d0035;

  public static final int btn_send_message = 0x7f0d0036;

  /**
   * The 24 edit_bg_color entries run from 0x0037 to 0x004e in text order, not numeric order. So
   * edit_bg_color_0 + 2 is 0x0039, which is edit_bg_color_10, not edit_bg_color_2.
   */
  public static final int edit_bg_color_0 = 0x7f0d0037;

  public static final int edit_bg_color_1 = 0x7f0d0038;

  public static final int edit_bg_color_10 = 0x7f0d0039;

  public static final int edit_bg_color_11 = 0x7f0d003a;

  public static final int edit_bg_color_12 = 0x7f0d003b;

  public static final int edit_bg_color_13 = 0x7f0d003c;

  public static final int edit_bg_color_14 = 0x7f0d003d;

  public static final int edit_bg_color_15 = 0x7f0d003e;

  public static final int edit_bg_color_16 = 0x7f0d003f;

  public static final int edit_bg_color_17 = 0x7f0d0040;

  public static final int edit_bg_color_18 = 0x7f0d0041;

  public static final int edit_bg_color_19 = 0x7f0d0042;

  /**
   * edit_bg_color_2 gets 0x7f0d0043, right after edit_bg_color_19 at 0x0042, because "2" sorts
   * after "19" as text.
   */
  public static final int edit_bg_color_2 = 0x7f0d0043;

  public static final int edit_bg_color_20 = 0x7f0d0044;

  public static final int edit_bg_color_21 = 0x7f0d0045;

  public static final int edit_bg_color_22 = 0x7f0d0046;

  public static final int edit_bg_color_23 = 0x7f0d0047;

  public static final int edit_bg_color_3 = 0x7f0d0048;

  public static final int edit_bg_color_4 = 0x7f0d0049;

  public static final int edit_bg_color_5 = 0x7f0d004a;

  public static final int edit_bg_color_6 = 0x7f0d004b;

  public static final int edit_bg_color_7 = 0x7f0d004c;

  public static final int edit_bg_color_8 = 0x7f0d004d;

  public static final int edit_bg_color_9 = 0x7f0d004e;

  /**
   * The ten edit_bg_gradient names have single-digit suffixes, so text order and numeric order
   * agree here. edit_bg_gradient_0 is 0x004f and edit_bg_gradient_9 is 0x0058.
   */
  public static final int edit_bg_gradient_0 = 0x7f0d004f;

  public static final int edit_bg_gradient_1 = 0x7f0d0050;

  public static final int edit_bg_gradient_2 = 0x7f0d0051;

  public static final int edit_bg_gradient_3 = 0x7f0d0052;

  public static final int edit_bg_gradient_4 = 0x7f0d0053;

  public static final int edit_bg_gradient_5 = 0x7f0d0054;

  public static final int edit_bg_gradient_6 = 0x7f0d0055;

  public static final int edit_bg_gradient_7 = 0x7f0d0056;

  public static final int edit_bg_gradient_8 = 0x7f0d0057;

  public static final int edit_bg_gradient_9 = 0x7f0d0058;

  public static final int fat_ad_icon = 0x7f0d0059;

  /**
   * Entry order follows spelling alone: fire_hot, fire_low and fire_mid take 0x005a, 0x005b and
   * 0x005c.
   */
  public static final int fire_hot = 0x7f0d005a;

  public static final int fire_low = 0x7f0d005b;

  public static final int fire_mid = 0x7f0d005c;

  public static final int generate_reward_sub = 0x7f0d005d;

  public static final int generate_sub = 0x7f0d005e;

  public static final int generate_video = 0x7f0d005f;

  /**
   * A name that is a prefix of another sorts first. So each home_bottom name that has a _select
   * variant is directly followed by it, e.g. ai at 0x0060 and ai_select at 0x0061.
   */
  public static final int home_bottom_ai = 0x7f0d0060;

  public static final int home_bottom_ai_select = 0x7f0d0061;

  public static final int home_bottom_edit = 0x7f0d0062;

  public static final int home_bottom_photo = 0x7f0d0063;

  public static final int home_bottom_photo_select = 0x7f0d0064;

  public static final int home_bottom_video = 0x7f0d0065;

  public static final int home_bottom_video_select = 0x7f0d0066;

  public static final int home_navi_vip_icon = 0x7f0d0067;

  public static final int home_top_bg = 0x7f0d0068;

  public static final int home_top_logo = 0x7f0d0069;

  public static final int ic_blur_bg_new = 0x7f0d006a;

  public static final int ic_camera_album_default = 0x7f0d006b;

  public static final int ic_cb_check = 0x7f0d006c;

  public static final int ic_cb_normal = 0x7f0d006d;

  public static final int ic_data_g_bg = 0x7f0d006e;

  public static final int ic_data_g_day3 = 0x7f0d006f;

  public static final int ic_data_g_day4 = 0x7f0d0070;

  public static final int ic_data_g_star = 0x7f0d0071;

  public static final int ic_data_g_today = 0x7f0d0072;

  public static final int ic_edit_element_add = 0x7f0d0073;

  public static final int ic_edit_element_delete = 0x7f0d0074;

  public static final int ic_edit_element_flip = 0x7f0d0075;

  public static final int ic_edit_element_scale = 0x7f0d0076;

  /**
   * ic_launcher (0x0077) precedes ic_launcher_round (0x0078) by the same prefix rule.
   */
  public static final int ic_launcher = 0x7f0d0077;

  public static final int ic_launcher_round = 0x7f0d0078;

  public static final int ic_settings = 0x7f0d0079;

  public static final int ic_sub_tips_bg_icon = 0x7f0d007a;

  public static final int image_load_error = 0x7f0d007b;

  public static final int image_loading_placeholder = 0x7f0d007c;

  public static final int inspirations_preview_close = 0x7f0d007d;

  public static final int inspirations_preview_text_blur = 0x7f0d007e;

  public static final int inspirations_top = 0x7f0d007f;

  public static final int lan_ad_icon = 0x7f0d0080;

  public static final int lan_confirm = 0x7f0d0081;

  public static final int list_item_vip_icon = 0x7f0d0082;

  public static final int modify_item_brightness = 0x7f0d0083;

  public static final int modify_item_contrast = 0x7f0d0084;

  public static final int modify_item_highlight = 0x7f0d0085;

  public static final int modify_item_saturation = 0x7f0d0086;

  public static final int modify_item_shadow = 0x7f0d0087;

  public static final int modify_item_sharpen = 0x7f0d0088;

  public static final int modify_item_warmth = 0x7f0d0089;

  public static final int no_ad_banner = 0x7f0d008a;

  public static final int photo_crop_confirm = 0x7f0d008b;

  public static final int recognizing_black_mask = 0x7f0d008c;

  public static final int recognizing_error_1 = 0x7f0d008d;

  public static final int recognizing_error_2 = 0x7f0d008e;

  public static final int recognizing_error_3 = 0x7f0d008f;

  public static final int recognizing_guide_error_icon = 0x7f0d0090;

  public static final int recognizing_guide_right_icon = 0x7f0d0091;

  public static final int recognizing_loading = 0x7f0d0092;

  public static final int recognizing_photo_frame_left = 0x7f0d0093;

  public static final int recognizing_right = 0x7f0d0094;

  public static final int recognizing_sub_bg = 0x7f0d0095;

  public static final int recognizing_switch = 0x7f0d0096;

  public static final int recognizing_tips = 0x7f0d0097;

  public static final int setting_goto_icon = 0x7f0d0098;

  public static final int setting_icon_lan = 0x7f0d0099;

  public static final int setting_icon_remove = 0x7f0d009a;

  public static final int setting_switch_off = 0x7f0d009b;

  public static final int setting_switch_on = 0x7f0d009c;

  /**
   * settings_icon_feedback (0x009d) follows setting_switch_on (0x009c) because "setting_" sorts
   * below "settings" ('_' is below 's').
   */
  public static final int settings_icon_feedback = 0x7f0d009d;

  public static final int settings_icon_manage = 0x7f0d009e;

  public static final int settings_icon_privacy = 0x7f0d009f;

  public static final int settings_icon_service = 0x7f0d00a0;

  /**
   * This splash id is 0x7f0d00a1. The raw resource of the same name in R$raw is 0x7f0f0001, so the
   * type byte keeps the two ids apart.
   */
  public static final int splash = 0x7f0d00a1;

  /**
   * sub_item_selected_icon (0x00a2) sorts before sub_item_un_selected_icon (0x00a3), since 's' is
   * below 'u'.
   */
  public static final int sub_item_selected_icon = 0x7f0d00a2;

  public static final int sub_item_un_selected_icon = 0x7f0d00a3;

  public static final int subscribe_animation_light_icon = 0x7f0d00a4;

  public static final int subscribe_banner_bottom_mask = 0x7f0d00a5;

  public static final int subscribe_right_icon = 0x7f0d00a6;

  /**
   * The timer_item suffixes all have two digits, so text order matches numeric order, from 0x00a7
   * for 07 to 0x00ab for 90.
   */
  public static final int timer_item_07 = 0x7f0d00a7;

  public static final int timer_item_15 = 0x7f0d00a8;

  public static final int timer_item_50 = 0x7f0d00a9;

  public static final int timer_item_70 = 0x7f0d00aa;

  public static final int timer_item_90 = 0x7f0d00ab;

  /**
   * This is the last and highest entry, 0x00ac, which gives 173 mipmap ids from 0x0000 through
   * 0x00ac.
   */
  public static final int video_detail_up = 0x7f0d00ac;

  /**
   * This private constructor is the only constructor, so no instance exists and the fields are
   * read statically.
   */
  private R$mipmap() {}
}
