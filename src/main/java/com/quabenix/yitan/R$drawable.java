/*
 * Maps drawable resource names to the int identifiers that Android resource calls such as
 * Resources.getDrawable and ImageView.setImageResource take, so code can name a drawable without
 * looking it up by string. Each field is a public static final int holding one identifier; nothing
 * is computed, and nothing changes at run time. A caller reads a field and passes the number to
 * the platform, which resolves it against the app's packaged resource table, so these numbers must
 * agree with that table. The fields are sorted by name, and each identifier is one more than the
 * one before it.
 */
package com.quabenix.yitan;

/**
 * Declared final with only a private constructor, the class acts purely as a namespace: it cannot
 * be subclassed or instantiated, and every member is reached statically, as in
 * R$drawable.icon_close. Every field is a compile-time constant, so javac copies the literal into
 * each class that reads it instead of reading the field at run time; a changed value here reaches
 * a caller only once that caller is compiled again.
 */
public final class R$drawable {
    /**
     * An Android resource identifier packs three parts into 32 bits as 0xPPTTEEEE: the top byte is
     * the package, the next byte is the resource type and the low 16 bits are the entry index.
     * Traced for this first field, 0x7f070006 gives package 0x7f, the value used for an app's own
     * resources, type 0x07, which every field in this class shares, and entry 0x0006, that is 6.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    /**
     * The numbering keeps running in name order from one family to the next: this field holds
     * entry 0x0013 (19), one past the field before it, and the next field holds 0x0014 (20).
     * Because indices follow sorted name order, adding a name anywhere before the end moves every
     * later identifier up by one, so all later values would have to change together.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    /**
     * Sorting uses plain character order, so abc_vector_test closes the abc_ names and
     * ali_feedback_ follows directly at 0x7f07005c. Each field differs from its neighbour by
     * exactly one, never zero, so no two fields here share an identifier.
     */
    public static final int abc_vector_test = 0x7f07005b;
    public static final int ali_feedback_common_back_btn_bg = 0x7f07005c;
    public static final int ali_feedback_common_back_btn_normal = 0x7f07005d;
    public static final int ali_feedback_common_back_btn_pressed = 0x7f07005e;
    public static final int ali_feedback_commont_title_btn_text = 0x7f07005f;
    public static final int ali_feedback_ic_element_noresult = 0x7f070060;
    public static final int ali_feedback_icon_back_white = 0x7f070061;
    public static final int ali_feedback_icon_more = 0x7f070062;
    public static final int ali_feedback_icon_redpoint = 0x7f070063;
    public static final int ali_feedback_popup_bg = 0x7f070064;
    public static final int ali_feedback_progress_bar_states = 0x7f070065;
    public static final int ali_feedback_pub_btn_white_nor = 0x7f070066;
    /**
     * A caller must use each name exactly as listed, prefix included. A misspelt name fails at
     * compile time rather than at run time, which a string lookup through Resources.getIdentifier
     * would not do.
     */
    public static final int anythink_core_icon_close = 0x7f070067;
    public static final int anythink_core_loading = 0x7f070068;
    public static final int anythink_myoffer_bg_banner = 0x7f070069;
    public static final int anythink_myoffer_bg_banner_ad_choice = 0x7f07006a;
    public static final int anythink_myoffer_bg_bottom_banner = 0x7f07006b;
    public static final int anythink_myoffer_bg_btn_cta = 0x7f07006c;
    public static final int anythink_myoffer_bg_btn_cta_banner = 0x7f07006d;
    public static final int anythink_myoffer_btn_close = 0x7f07006e;
    public static final int anythink_myoffer_btn_close_pressed = 0x7f07006f;
    public static final int anythink_myoffer_loading = 0x7f070070;
    public static final int anythink_myoffer_splash_ad_bg = 0x7f070071;
    public static final int anythink_myoffer_splash_btn = 0x7f070072;
    public static final int anythink_myoffer_splash_land_bottom_bg = 0x7f070073;
    public static final int anythink_myoffer_splash_skip_bg = 0x7f070074;
    public static final int anythink_myoffer_splash_star = 0x7f070075;
    public static final int anythink_myoffer_splash_star_gray = 0x7f070076;
    public static final int anythink_myoffer_video_close = 0x7f070077;
    public static final int anythink_myoffer_video_mute = 0x7f070078;
    public static final int anythink_myoffer_video_no_mute = 0x7f070079;
    /**
     * Every name here uses only lower-case letters, digits and underscores, the set Android
     * accepts for file-based resource names. That is also why each name can serve directly as a
     * Java field name.
     */
    public static final int appdownloader_action_bg = 0x7f07007a;
    public static final int appdownloader_action_new_bg = 0x7f07007b;
    public static final int appdownloader_ad_detail_download_progress = 0x7f07007c;
    public static final int appdownloader_detail_download_success_bg = 0x7f07007d;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7f07007e;
    public static final int appdownloader_download_progress_bar_horizontal_new = 0x7f07007f;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f070080;
    /**
     * For the low half, 0x7f070081 minus 0x7f070000 leaves 0x81, entry 129 within type 0x07.
     * Masking any field of this class with 0xffff0000 gives 0x7f070000, which shows that a value
     * belongs to this package and type.
     */
    public static final int avd_hide_password = 0x7f070081;
    public static final int avd_show_password = 0x7f070082;
    /**
     * Names that differ only in a trailing state, such as the checked and unchecked entries below,
     * are separate resources with separate identifiers. Switching between them means passing a
     * different constant, not changing one.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070083;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070084;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070085;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070086;
    public static final int btn_radio_off_mtrl = 0x7f070087;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070088;
    public static final int btn_radio_on_mtrl = 0x7f070089;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008a;
    /**
     * All fields are constant ints, so they may appear as case labels in a switch statement on a
     * drawable identifier. That works only while the fields stay static final.
     */
    public static final int design_bottom_navigation_item_background = 0x7f07008b;
    public static final int design_fab_background = 0x7f07008c;
    public static final int design_ic_visibility = 0x7f07008d;
    public static final int design_ic_visibility_off = 0x7f07008e;
    public static final int design_password_eye = 0x7f07008f;
    public static final int design_snackbar_background = 0x7f070090;
    public static final int dialog_member_exit_close = 0x7f070091;
    /**
     * Passing Resources.getDrawable an int that matches no packaged drawable throws
     * Resources.NotFoundException. Mixing up an identifier of one kind with another is not caught
     * at compile time, because every identifier has the plain int type.
     */
    public static final int gdt_ic_back = 0x7f070092;
    public static final int gdt_ic_browse = 0x7f070093;
    public static final int gdt_ic_download = 0x7f070094;
    public static final int gdt_ic_enter_fullscreen = 0x7f070095;
    public static final int gdt_ic_exit_fullscreen = 0x7f070096;
    public static final int gdt_ic_express_back_to_port = 0x7f070097;
    public static final int gdt_ic_express_close = 0x7f070098;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f070099;
    public static final int gdt_ic_express_pause = 0x7f07009a;
    public static final int gdt_ic_express_play = 0x7f07009b;
    public static final int gdt_ic_express_volume_off = 0x7f07009c;
    public static final int gdt_ic_express_volume_on = 0x7f07009d;
    public static final int gdt_ic_native_back = 0x7f07009e;
    public static final int gdt_ic_native_download = 0x7f07009f;
    public static final int gdt_ic_native_volume_off = 0x7f0700a0;
    public static final int gdt_ic_native_volume_on = 0x7f0700a1;
    public static final int gdt_ic_pause = 0x7f0700a2;
    public static final int gdt_ic_play = 0x7f0700a3;
    public static final int gdt_ic_progress_thumb_normal = 0x7f0700a4;
    public static final int gdt_ic_replay = 0x7f0700a5;
    public static final int gdt_ic_seekbar_background = 0x7f0700a6;
    public static final int gdt_ic_seekbar_progress = 0x7f0700a7;
    public static final int gdt_ic_volume_off = 0x7f0700a8;
    public static final int gdt_ic_volume_on = 0x7f0700a9;
    /**
     * Entry 0x00aa is 170 in decimal, and Java reads 0x7f0700aa and 2131165354 as the same int.
     * The hexadecimal form keeps the package and type bytes readable at a glance.
     */
    public static final int home_location_icon = 0x7f0700aa;
    public static final int ic_mtrl_checked_circle = 0x7f0700ab;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700ac;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700ad;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700ae;
    /**
     * The top byte 0x7f leaves the sign bit clear, so none of these fields is zero or negative.
     * Code that stores them as signed ints or uses zero as a "no drawable" marker will not collide
     * with any of them.
     */
    public static final int icon_add_friend = 0x7f0700af;
    public static final int icon_add_friend_wx = 0x7f0700b0;
    public static final int icon_add_helper = 0x7f0700b1;
    public static final int icon_address_company = 0x7f0700b2;
    public static final int icon_address_edit = 0x7f0700b3;
    public static final int icon_address_home = 0x7f0700b4;
    public static final int icon_address_other = 0x7f0700b5;
    public static final int icon_address_school = 0x7f0700b6;
    public static final int icon_address_top = 0x7f0700b7;
    public static final int icon_alipay = 0x7f0700b8;
    public static final int icon_arrow_right = 0x7f0700b9;
    public static final int icon_avatar = 0x7f0700ba;
    public static final int icon_battery_green = 0x7f0700bb;
    public static final int icon_battery_half_green = 0x7f0700bc;
    public static final int icon_battery_red = 0x7f0700bd;
    public static final int icon_battery_yellow = 0x7f0700be;
    public static final int icon_black_back = 0x7f0700bf;
    public static final int icon_breath = 0x7f0700c0;
    public static final int icon_check_no = 0x7f0700c1;
    public static final int icon_checked = 0x7f0700c2;
    public static final int icon_close = 0x7f0700c3;
    public static final int icon_delete_emergency = 0x7f0700c4;
    public static final int icon_delete_friend = 0x7f0700c5;
    public static final int icon_empty = 0x7f0700c6;
    public static final int icon_empty_message = 0x7f0700c7;
    public static final int icon_gj = 0x7f0700c8;
    public static final int icon_location = 0x7f0700c9;
    public static final int icon_location_button = 0x7f0700ca;
    public static final int icon_login_top_bg = 0x7f0700cb;
    public static final int icon_main_bottom_bg = 0x7f0700cc;
    public static final int icon_main_location = 0x7f0700cd;
    public static final int icon_message = 0x7f0700ce;
    public static final int icon_message_new = 0x7f0700cf;
    public static final int icon_mine_help = 0x7f0700d0;
    public static final int icon_mine_permission = 0x7f0700d1;
    public static final int icon_mine_privacy = 0x7f0700d2;
    public static final int icon_mine_share = 0x7f0700d3;
    public static final int icon_mine_term = 0x7f0700d4;
    public static final int icon_mine_top = 0x7f0700d5;
    public static final int icon_mine_update = 0x7f0700d6;
    public static final int icon_open_vip = 0x7f0700d7;
    public static final int icon_pay_ok = 0x7f0700d8;
    public static final int icon_pin_location = 0x7f0700d9;
    /**
     * The numbered privilege entries take consecutive identifiers, 0x7f0700da to 0x7f0700de, only
     * because of name order. Reaching the next one by adding 1 to an identifier would break as
     * soon as a name sorting between them appeared, whereas an array of these constants keeps
     * working.
     */
    public static final int icon_privilege_01 = 0x7f0700da;
    public static final int icon_privilege_02 = 0x7f0700db;
    public static final int icon_privilege_03 = 0x7f0700dc;
    public static final int icon_privilege_04 = 0x7f0700dd;
    public static final int icon_privilege_05 = 0x7f0700de;
    public static final int icon_privilege_more = 0x7f0700df;
    public static final int icon_qr_code = 0x7f0700e0;
    public static final int icon_qr_vip_grey = 0x7f0700e1;
    public static final int icon_qr_vip_yellow = 0x7f0700e2;
    public static final int icon_recharge_tag = 0x7f0700e3;
    public static final int icon_recharge_top_img = 0x7f0700e4;
    public static final int icon_remark_friend = 0x7f0700e5;
    public static final int icon_ring = 0x7f0700e6;
    public static final int icon_safety_img = 0x7f0700e7;
    public static final int icon_select = 0x7f0700e8;
    public static final int icon_send_help = 0x7f0700e9;
    public static final int icon_setting_friend = 0x7f0700ea;
    public static final int icon_shield_friend = 0x7f0700eb;
    public static final int icon_sos = 0x7f0700ec;
    public static final int icon_splash = 0x7f0700ed;
    public static final int icon_start_location = 0x7f0700ee;
    /**
     * The paired _normal and _select names sit side by side only through sorting. Any link between
     * them as two states of one item lives in the code that uses them, not in these numbers.
     */
    public static final int icon_tab_home_normal = 0x7f0700ef;
    public static final int icon_tab_home_select = 0x7f0700f0;
    public static final int icon_tab_message_normal = 0x7f0700f1;
    public static final int icon_tab_message_select = 0x7f0700f2;
    public static final int icon_tab_mine_normal = 0x7f0700f3;
    public static final int icon_tab_mine_select = 0x7f0700f4;
    public static final int icon_tab_urgent_normal = 0x7f0700f5;
    public static final int icon_tab_urgent_select = 0x7f0700f6;
    public static final int icon_track_friend = 0x7f0700f7;
    public static final int icon_tuijian = 0x7f0700f8;
    public static final int icon_unselect = 0x7f0700f9;
    public static final int icon_vip_mine = 0x7f0700fa;
    public static final int icon_warning = 0x7f0700fb;
    public static final int icon_warning_alert = 0x7f0700fc;
    public static final int icon_wechat = 0x7f0700fd;
    public static final int icon_white_back = 0x7f0700fe;
    public static final int icon_xinghao = 0x7f0700ff;
    /**
     * Here the entry index moves from 0x00ff to 0x0100, that is from 255 to 256. The carry stays
     * inside the 16-bit entry field, so the type and package bytes do not change; one type has
     * room for 65536 entries, 0x0000 to 0xffff.
     */
    public static final int icon_zhanglian = 0x7f070100;
    /**
     * This name sorts after every icon_ name because its second character 'i' follows 'c'. That
     * places it here, at 0x7f070101, rather than beside the icon_mine_ entries.
     */
    public static final int iicon_mine_exit = 0x7f070101;
    public static final int isb_indicator_rounded_corners = 0x7f070102;
    public static final int isb_indicator_square_corners = 0x7f070103;
    public static final int jverify_dialog_bg = 0x7f070104;
    public static final int login_btn_bg = 0x7f070105;
    public static final int login_white_bg = 0x7f070106;
    public static final int material_ic_calendar_black_24dp = 0x7f070107;
    public static final int material_ic_clear_black_24dp = 0x7f070108;
    public static final int material_ic_edit_black_24dp = 0x7f070109;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f07010a;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07010b;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07010c;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07010d;
    public static final int mtrl_dialog_background = 0x7f07010e;
    public static final int mtrl_dropdown_arrow = 0x7f07010f;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070110;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070111;
    public static final int mtrl_ic_cancel = 0x7f070112;
    public static final int mtrl_ic_error = 0x7f070113;
    public static final int mtrl_popupmenu_background = 0x7f070114;
    public static final int mtrl_popupmenu_background_dark = 0x7f070115;
    public static final int mtrl_tabs_default_indicator = 0x7f070116;
    public static final int navigation_empty_icon = 0x7f070117;
    /**
     * Reflection through Class.getDeclaredFields lists these constants together with their values,
     * which gives a name-to-identifier map. The Java specification does not fix the order
     * reflection returns, so sort by value or name if order matters.
     */
    public static final int notification_action_background = 0x7f070118;
    public static final int notification_bg = 0x7f070119;
    public static final int notification_bg_low = 0x7f07011a;
    public static final int notification_bg_low_normal = 0x7f07011b;
    public static final int notification_bg_low_pressed = 0x7f07011c;
    public static final int notification_bg_normal = 0x7f07011d;
    public static final int notification_bg_normal_pressed = 0x7f07011e;
    public static final int notification_icon_background = 0x7f07011f;
    public static final int notification_template_icon_bg = 0x7f070120;
    public static final int notification_template_icon_low_bg = 0x7f070121;
    public static final int notification_tile_bg = 0x7f070122;
    public static final int notify_panel_notification_icon_bg = 0x7f070123;
    /**
     * Comparing a stored identifier with one of these constants uses ==. An identifier saved to
     * storage and read back after the resource set changes may point at a different drawable,
     * because later indices shift; a saved name mapped back through this class avoids that.
     */
    public static final int oval_green = 0x7f070124;
    public static final int oval_purple = 0x7f070125;
    public static final int search_location_query_icon = 0x7f070126;
    public static final int selector_agree = 0x7f070127;
    public static final int selector_navigation_home = 0x7f070128;
    public static final int selector_navigation_message = 0x7f070129;
    public static final int selector_navigation_mine = 0x7f07012a;
    public static final int selector_navigation_text = 0x7f07012b;
    public static final int selector_navigation_urgent = 0x7f07012c;
    public static final int selector_pay_way = 0x7f07012d;
    public static final int selector_pickerview_btn = 0x7f07012e;
    /**
     * The shape_ names run from 0x7f07012f to 0x7f07014c: 0x14c minus 0x12f is 0x1d, so 29 plus
     * one gives 30 identifiers for 30 names. Such a range stays contiguous only while no other
     * name sorts inside it.
     */
    public static final int shape_blue_radius = 0x7f07012f;
    public static final int shape_btn_setting = 0x7f070130;
    public static final int shape_call_cancel = 0x7f070131;
    public static final int shape_confirm_pay = 0x7f070132;
    public static final int shape_destory_account = 0x7f070133;
    public static final int shape_dot_green = 0x7f070134;
    public static final int shape_dot_grey = 0x7f070135;
    public static final int shape_edit_share = 0x7f070136;
    public static final int shape_friend_item = 0x7f070137;
    public static final int shape_green_30 = 0x7f070138;
    public static final int shape_grey_30 = 0x7f070139;
    public static final int shape_login_noinput = 0x7f07013a;
    public static final int shape_logout_btn_bg = 0x7f07013b;
    public static final int shape_operate_dialog = 0x7f07013c;
    public static final int shape_optimize_check = 0x7f07013d;
    public static final int shape_optimize_normal = 0x7f07013e;
    public static final int shape_oval_white = 0x7f07013f;
    public static final int shape_purple_30 = 0x7f070140;
    public static final int shape_radius_10 = 0x7f070141;
    public static final int shape_radius_16 = 0x7f070142;
    public static final int shape_recharge_check = 0x7f070143;
    public static final int shape_recharge_day = 0x7f070144;
    public static final int shape_recharge_normal = 0x7f070145;
    public static final int shape_red_30 = 0x7f070146;
    public static final int shape_red_radius = 0x7f070147;
    public static final int shape_skip = 0x7f070148;
    public static final int shape_stroke_green = 0x7f070149;
    public static final int shape_update_progress = 0x7f07014a;
    public static final int shape_vip_bg = 0x7f07014b;
    public static final int shape_yellow_30 = 0x7f07014c;
    public static final int test_custom_background = 0x7f07014d;
    public static final int tooltip_frame_dark = 0x7f07014e;
    public static final int tooltip_frame_light = 0x7f07014f;
    public static final int track_bottom = 0x7f070150;
    public static final int track_location_title_icon = 0x7f070151;
    public static final int track_top = 0x7f070152;
    /**
     * The tt_ names span 0x7f070153 through 0x7f0701c0: 0x1c0 minus 0x153 is 0x6d, so 109 plus one
     * gives 110 entries, the largest single block in this class.
     */
    public static final int tt_ad_backup_bk = 0x7f070153;
    public static final int tt_ad_backup_bk2 = 0x7f070154;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f070155;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f070156;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f070157;
    public static final int tt_ad_logo = 0x7f070158;
    public static final int tt_ad_logo_background = 0x7f070159;
    public static final int tt_ad_logo_reward_full = 0x7f07015a;
    public static final int tt_ad_logo_small = 0x7f07015b;
    public static final int tt_ad_skip_btn_bg = 0x7f07015c;
    public static final int tt_app_detail_back_btn = 0x7f07015d;
    public static final int tt_app_detail_bg = 0x7f07015e;
    public static final int tt_app_detail_black = 0x7f07015f;
    public static final int tt_app_detail_info = 0x7f070160;
    public static final int tt_back_video = 0x7f070161;
    public static final int tt_backup_btn_1 = 0x7f070162;
    public static final int tt_backup_btn_2 = 0x7f070163;
    public static final int tt_browser_download_selector = 0x7f070164;
    public static final int tt_browser_progress_style = 0x7f070165;
    public static final int tt_circle_solid_mian = 0x7f070166;
    public static final int tt_close_move_detail = 0x7f070167;
    public static final int tt_close_move_details_normal = 0x7f070168;
    public static final int tt_close_move_details_pressed = 0x7f070169;
    public static final int tt_comment_tv = 0x7f07016a;
    public static final int tt_common_download_bg = 0x7f07016b;
    public static final int tt_common_download_btn_bg = 0x7f07016c;
    public static final int tt_custom_dialog_bg = 0x7f07016d;
    public static final int tt_detail_video_btn_bg = 0x7f07016e;
    public static final int tt_dislike_bottom_seletor = 0x7f07016f;
    public static final int tt_dislike_cancle_bg_selector = 0x7f070170;
    public static final int tt_dislike_dialog_bg = 0x7f070171;
    public static final int tt_dislike_icon = 0x7f070172;
    public static final int tt_dislike_icon2 = 0x7f070173;
    public static final int tt_dislike_middle_seletor = 0x7f070174;
    public static final int tt_dislike_son_tag = 0x7f070175;
    public static final int tt_dislike_top_bg = 0x7f070176;
    public static final int tt_dislike_top_seletor = 0x7f070177;
    public static final int tt_download_btn_bg = 0x7f070178;
    public static final int tt_download_corner_bg = 0x7f070179;
    public static final int tt_download_dialog_btn_bg = 0x7f07017a;
    public static final int tt_draw_back_bg = 0x7f07017b;
    public static final int tt_enlarge_video = 0x7f07017c;
    public static final int tt_forward_video = 0x7f07017d;
    public static final int tt_install_bk = 0x7f07017e;
    public static final int tt_install_btn_bk = 0x7f07017f;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f070180;
    public static final int tt_leftbackicon_selector = 0x7f070181;
    public static final int tt_leftbackicon_selector_for_dark = 0x7f070182;
    public static final int tt_lefterbackicon_titlebar = 0x7f070183;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f070184;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f070185;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f070186;
    public static final int tt_mute = 0x7f070187;
    public static final int tt_mute_btn_bg = 0x7f070188;
    public static final int tt_new_pause_video = 0x7f070189;
    public static final int tt_new_pause_video_press = 0x7f07018a;
    public static final int tt_new_play_video = 0x7f07018b;
    public static final int tt_normalscreen_loading = 0x7f07018c;
    public static final int tt_open_app_detail_download_btn_bg = 0x7f07018d;
    public static final int tt_open_app_detail_list_item = 0x7f07018e;
    public static final int tt_play_movebar_textpage = 0x7f07018f;
    public static final int tt_playable_btn_bk = 0x7f070190;
    public static final int tt_playable_l_logo = 0x7f070191;
    public static final int tt_playable_progress_style = 0x7f070192;
    public static final int tt_refreshing_video_textpage = 0x7f070193;
    public static final int tt_refreshing_video_textpage_normal = 0x7f070194;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f070195;
    public static final int tt_reward_countdown_bg = 0x7f070196;
    public static final int tt_reward_dislike_icon = 0x7f070197;
    public static final int tt_reward_full_new_bar_bg = 0x7f070198;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f070199;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f07019a;
    public static final int tt_reward_video_download_btn_bg = 0x7f07019b;
    public static final int tt_seek_progress = 0x7f07019c;
    public static final int tt_seek_thumb = 0x7f07019d;
    public static final int tt_seek_thumb_fullscreen = 0x7f07019e;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f07019f;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f0701a0;
    public static final int tt_seek_thumb_normal = 0x7f0701a1;
    public static final int tt_seek_thumb_press = 0x7f0701a2;
    public static final int tt_shadow_btn_back = 0x7f0701a3;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f0701a4;
    public static final int tt_shadow_fullscreen_top = 0x7f0701a5;
    public static final int tt_shadow_lefterback_titlebar = 0x7f0701a6;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f0701a7;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0701a8;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0701a9;
    public static final int tt_shrink_fullscreen = 0x7f0701aa;
    public static final int tt_shrink_video = 0x7f0701ab;
    public static final int tt_skip_text_bg = 0x7f0701ac;
    public static final int tt_splash_mute = 0x7f0701ad;
    public static final int tt_splash_unmute = 0x7f0701ae;
    public static final int tt_star_empty_bg = 0x7f0701af;
    public static final int tt_star_full_bg = 0x7f0701b0;
    public static final int tt_stop_movebar_textpage = 0x7f0701b1;
    public static final int tt_suggestion_logo = 0x7f0701b2;
    public static final int tt_titlebar_close_drawable = 0x7f0701b3;
    public static final int tt_titlebar_close_for_dark = 0x7f0701b4;
    public static final int tt_titlebar_close_press = 0x7f0701b5;
    public static final int tt_titlebar_close_press_for_dark = 0x7f0701b6;
    public static final int tt_titlebar_close_seletor = 0x7f0701b7;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f0701b8;
    public static final int tt_unmute = 0x7f0701b9;
    public static final int tt_video_black_desc_gradient = 0x7f0701ba;
    public static final int tt_video_close_drawable = 0x7f0701bb;
    public static final int tt_video_loading_progress_bar = 0x7f0701bc;
    public static final int tt_video_progress_drawable = 0x7f0701bd;
    public static final int tt_video_traffic_continue_play_bg = 0x7f0701be;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f0701bf;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0701c0;
    /**
     * The ttdownloader_ names sort after every tt_ name because, at the third character, '_'
     * (0x5f) comes before 'd' (0x64). That is why this block starts only after the tt_ block ends
     * at 0x7f0701c0.
     */
    public static final int ttdownloader_bg_ad_corner_red_button = 0x7f0701c1;
    public static final int ttdownloader_bg_ad_install_vivo = 0x7f0701c2;
    public static final int ttdownloader_bg_ad_left_corner_gray = 0x7f0701c3;
    public static final int ttdownloader_bg_ad_right_corner_gray = 0x7f0701c4;
    public static final int ttdownloader_bg_ad_white_top_corner = 0x7f0701c5;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f0701c6;
    public static final int ttdownloader_bg_huawei_btn1 = 0x7f0701c7;
    public static final int ttdownloader_bg_huawei_btn2 = 0x7f0701c8;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f0701c9;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f0701ca;
    public static final int ttdownloader_bg_phone_border = 0x7f0701cb;
    public static final int ttdownloader_bg_phone_cover = 0x7f0701cc;
    public static final int ttdownloader_bg_transparent = 0x7f0701cd;
    public static final int ttdownloader_bg_vivo_btn1 = 0x7f0701ce;
    public static final int ttdownloader_bg_vivo_btn2 = 0x7f0701cf;
    public static final int ttdownloader_bg_white_corner = 0x7f0701d0;
    public static final int ttdownloader_icon_finger = 0x7f0701d1;
    /**
     * The class has no grouping beyond name prefixes, so finding a family means filtering names by
     * prefix. The umcsdk_ block runs from 0x7f0701d2 to 0x7f0701e3: 0x11 plus one gives eighteen
     * entries.
     */
    public static final int umcsdk_check_image = 0x7f0701d2;
    public static final int umcsdk_exception_bg = 0x7f0701d3;
    public static final int umcsdk_exception_icon = 0x7f0701d4;
    public static final int umcsdk_get_smscode_btn_bg = 0x7f0701d5;
    public static final int umcsdk_load_complete_w = 0x7f0701d6;
    public static final int umcsdk_load_dot_white = 0x7f0701d7;
    public static final int umcsdk_login_btn_bg = 0x7f0701d8;
    public static final int umcsdk_login_btn_normal = 0x7f0701d9;
    public static final int umcsdk_login_btn_press = 0x7f0701da;
    public static final int umcsdk_login_btn_unable = 0x7f0701db;
    public static final int umcsdk_mobile_logo = 0x7f0701dc;
    public static final int umcsdk_return_bg = 0x7f0701dd;
    public static final int umcsdk_shape_input = 0x7f0701de;
    public static final int umcsdk_sms_normal = 0x7f0701df;
    public static final int umcsdk_sms_press = 0x7f0701e0;
    public static final int umcsdk_sms_unable = 0x7f0701e1;
    public static final int umcsdk_toast_bg = 0x7f0701e2;
    public static final int umcsdk_uncheck_image = 0x7f0701e3;
    public static final int user_top_settings_icon = 0x7f0701e4;
    /**
     * This is the highest identifier, 0x7f0701e5. From the first at 0x7f070006, 0x1df plus one
     * gives 480 constants, one per field, with no gaps and no repeats.
     */
    public static final int white_bg_ripple = 0x7f0701e5;

    /**
     * Private, so no code outside the class can create an instance. The class holds no instance
     * fields or methods, so an instance would have nothing to carry; all access goes through the
     * static constants.
     */
    private R$drawable() {
    }
}
