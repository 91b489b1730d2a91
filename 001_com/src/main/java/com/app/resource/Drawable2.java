/*
 * Holds integer constants that identify drawable images by name, from icons with pressed variants
 * to progress bars, dialog parts and numbered large frames. The class has no behaviour: callers
 * read the fields directly, and because each field is a static final int set from a literal, the
 * Java compiler copies its value into each class that uses it.
 */
package com.app.resource;

/**
 * Every value in this class begins with 0x7f02. Editing a number only reaches callers once they
 * are recompiled, since the old value is already copied into them.
 */
public final class Drawable2 {
    /**
     * Plain and pressed variants sit on consecutive values, e.g. icn_move 0x7f020217 and
     * icn_move_pressed 0x7f020218, and likewise for icn_save, slide_bar, guide_btn, icn_zoomin,
     * icn_picture, icn_video and both button backgrounds.
     */
    public static final int icn_move = 0x7f020217;
    public static final int icn_play_big = 0x7f02021d;
    public static final int icn_picture_pressed = 0x7f02021c;
    public static final int icn_save = 0x7f02021f;
    public static final int dialog_title_bar = 0x7f020165;
    public static final int slide_bar = 0x7f020412;
    public static final int btn_lightgreen_bg = 0x7f020086;
    public static final int icn_video = 0x7f020221;
    public static final int btn_recorder_frontcamera = 0x7f02008d;
    public static final int btn_recorder_next = 0x7f02008e;
    public static final int btn_recorder_video = 0x7f020090;
    public static final int progress_bar_green = 0x7f02036a;
    public static final int video_text03 = 0x7f02046a;
    public static final int icn_play_small = 0x7f02021e;
    public static final int video_text04 = 0x7f02046b;
    public static final int sign_video = 0x7f020410;
    public static final int button_globaldialog = 0x7f02009d;
    public static final int progress_bar_grey = 0x7f02036b;
    public static final int video_text02 = 0x7f020469;
    public static final int icn_pic_delete = 0x7f02021a;
    public static final int recorder_success_progress = 0x7f020390;
    public static final int btn_dialog_normal = 0x7f02007f;
    public static final int icn_flashlight_on = 0x7f020214;
    public static final int icn_change_view_pressed = 0x7f020212;
    public static final int slide_bar_pressed = 0x7f020413;
    public static final int btn_recorder_picture = 0x7f02008f;
    public static final int icn_pic_choose = 0x7f020219;
    public static final int icn_zoomin_pressed = 0x7f020224;
    public static final int guide_icn_close = 0x7f020207;
    public static final int button = 0x7f02009a;
    /**
     * Across all fields the values rise in the alphabetical order of their names, which is why
     * f10_large at 0x7f0201d7 comes just before f1_large at 0x7f0201d8: the digit 0 sorts before
     * the underscore. m16_large at 0x7f02030a before m3_large at 0x7f02030b follows the same rule.
     */
    public static final int f1_large = 0x7f0201d8;
    public static final int f2_large = 0x7f0201d9;
    public static final int btn_darkgrey_bg_pressed = 0x7f02007e;
    public static final int btn_recorder_cancel = 0x7f02008b;
    public static final int icn_move_pressed = 0x7f020218;
    public static final int guide_btn = 0x7f020204;
    public static final int semi_transparent = 0x7f0203e5;
    public static final int btn_lightgreen_bg_pressed = 0x7f020087;
    public static final int icn_picture = 0x7f02021b;
    public static final int f4_large = 0x7f0201da;
    public static final int f5_large = 0x7f0201db;
    public static final int m3_large = 0x7f02030b;
    public static final int ic_launcher = 0x7f02020b;
    public static final int icn_change_view = 0x7f020211;
    public static final int f7_large = 0x7f0201dd;
    public static final int guide_focus = 0x7f020206;
    public static final int f9_large = 0x7f0201df;
    public static final int btn_darkgrey_bg = 0x7f02007d;
    public static final int btn_recorder_flashlight = 0x7f02008c;
    public static final int m16_large = 0x7f02030a;
    public static final int icn_flashlight_off = 0x7f020213;
    public static final int m12_large = 0x7f020307;
    public static final int icn_save_pressed = 0x7f020220;
    public static final int icn_zoomin = 0x7f020223;
    public static final int m11_large = 0x7f020306;
    public static final int button_status_color = 0x7f0200a4;
    public static final int m14_large = 0x7f020309;
    public static final int video_text01 = 0x7f020468;
    public static final int f8_large = 0x7f0201de;
    public static final int f10_large = 0x7f0201d7;
    public static final int guide_text = 0x7f020209;
    public static final int m13_large = 0x7f020308;
    public static final int icn_video_pressed = 0x7f020222;
    public static final int record_icon = 0x7f02038f;
    public static final int guide_btn_pressed = 0x7f020205;
    public static final int btn_recorder_video_text = 0x7f020091;
    public static final int f6_large = 0x7f0201dc;
    public static final int guide_icn_close_pressed = 0x7f020208;

    /**
     * The constructor builds an instance with no state; every field is static and is read without
     * one.
     */
    public Drawable2() {
    }
}
