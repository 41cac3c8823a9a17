/*
 * Gives each named drawable a fixed int value so code can refer to it by field name instead of a
 * literal number. The class has no state or behaviour beyond these constants, and callers read
 * them statically. Each field is a static final int set from a literal, so it is a compile-time
 * constant. The Java compiler copies the value into every class that reads it, which means a
 * changed value reaches those callers only after they are recompiled. Being compile-time
 * constants, the fields can also serve as case labels in a switch statement.
 */
package com.google.android.material;

/**
 * Declared final, with the private constructor at the end, so the class can be neither subclassed
 * nor instantiated and acts purely as a namespace for the int fields.
 */
public final class R$drawable {
    /**
     * Field names run alphabetically and their values rise strictly with them, starting here at
     * 2131165190, so no two fields share a value. The values are not contiguous, so code must read
     * each field directly rather than derive one value from a neighbour by adding one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The numeric suffixes are part of the field names and do not relate to the values. For
     * example, abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 hold 2131165195 and
     * 2131165196, one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The numbering jumps here from 2131165252 on the previous field to 2131165255, which skips
     * two values. This is the first of several such gaps in the list.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another jump, from 2131165259 on abc_text_cursor_material to 2131165263, which skips three
     * values.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * Values resume at 2131165276 after abc_vector_test at 2131165268, a gap of eight.
     */
    public static final int avd_hide_password = 2131165276;
    public static final int avd_show_password = 2131165277;
    public static final int btn_checkbox_checked_mtrl = 2131165281;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165282;
    public static final int btn_checkbox_unchecked_mtrl = 2131165283;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165284;
    public static final int btn_radio_off_mtrl = 2131165285;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165286;
    public static final int btn_radio_on_mtrl = 2131165287;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165288;
    /**
     * The design_ group starts at 2131165309, twenty-one above btn_radio_on_to_off_mtrl_animation
     * at 2131165288.
     */
    public static final int design_bottom_navigation_item_background = 2131165309;
    public static final int design_fab_background = 2131165310;
    public static final int design_ic_visibility = 2131165311;
    public static final int design_ic_visibility_off = 2131165312;
    public static final int design_password_eye = 2131165313;
    public static final int design_snackbar_background = 2131165314;
    /**
     * The ic_ fields begin at 2131165318 after design_snackbar_background at 2131165314. The
     * values then jump again from 2131165319 to 2131165324 at ic_mtrl_checked_circle.
     */
    public static final int ic_clock_black_24dp = 2131165318;
    public static final int ic_keyboard_black_24dp = 2131165319;
    public static final int ic_mtrl_checked_circle = 2131165324;
    public static final int ic_mtrl_chip_checked_black = 2131165325;
    public static final int ic_mtrl_chip_checked_circle = 2131165326;
    public static final int ic_mtrl_chip_close_circle = 2131165327;
    /**
     * The largest jump in the list occurs here, eighty above ic_mtrl_chip_close_circle at
     * 2131165327, so consecutive names can be far apart in value.
     */
    public static final int material_cursor_drawable = 2131165407;
    public static final int material_ic_calendar_black_24dp = 2131165408;
    public static final int material_ic_clear_black_24dp = 2131165409;
    public static final int material_ic_edit_black_24dp = 2131165410;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165411;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165412;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165413;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165414;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165415;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165416;
    /**
     * The mtrl_ fields run contiguously from 2131165417 to 2131165425, and the notification fields
     * that follow continue without a break through notify_panel_notification_icon_bg at
     * 2131165438.
     */
    public static final int mtrl_dialog_background = 2131165417;
    public static final int mtrl_dropdown_arrow = 2131165418;
    public static final int mtrl_ic_arrow_drop_down = 2131165419;
    public static final int mtrl_ic_arrow_drop_up = 2131165420;
    public static final int mtrl_ic_cancel = 2131165421;
    public static final int mtrl_ic_error = 2131165422;
    public static final int mtrl_popupmenu_background = 2131165423;
    public static final int mtrl_popupmenu_background_dark = 2131165424;
    public static final int mtrl_tabs_default_indicator = 2131165425;
    public static final int navigation_empty_icon = 2131165426;
    public static final int notification_action_background = 2131165427;
    public static final int notification_bg = 2131165428;
    public static final int notification_bg_low = 2131165429;
    public static final int notification_bg_low_normal = 2131165430;
    public static final int notification_bg_low_pressed = 2131165431;
    public static final int notification_bg_normal = 2131165432;
    public static final int notification_bg_normal_pressed = 2131165433;
    public static final int notification_icon_background = 2131165434;
    public static final int notification_template_icon_bg = 2131165435;
    public static final int notification_template_icon_low_bg = 2131165436;
    public static final int notification_tile_bg = 2131165437;
    public static final int notify_panel_notification_icon_bg = 2131165438;
    /**
     * This value sits ten above notify_panel_notification_icon_bg at 2131165438, and
     * tooltip_frame_dark then lies five further on at 2131165453.
     */
    public static final int test_custom_background = 2131165448;
    public static final int tooltip_frame_dark = 2131165453;
    /**
     * Holds the largest value in the class, 2131165454. With values strictly ascending, this gives
     * any range check over these fields 2131165190 to 2131165454 as bounds, gaps included.
     */
    public static final int tooltip_frame_light = 2131165454;

    /**
     * Private, so no instance can be created from outside the class. The fields are static and
     * need no instance.
     */
    private R$drawable() {
    }
}
