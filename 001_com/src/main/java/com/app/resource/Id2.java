/*
 * Integer view-id constants, named for recorder controls and progress views, account-binding
 * buttons and a dialog title, read directly as compile-time constants.
 */
package com.app.resource;

/**
 * All values begin with 0x7f09 and fall in two unbroken runs, 0x7f0902ee to 0x7f0902fd and
 * 0x7f090557 to 0x7f09055c. They are not ordered by name: txtTimer at 0x7f0902ef lies between
 * recorder_flashlight_parent and recorder_flashlight.
 */
public final class Id2 {
    public static final int recorder_flashlight = 0x7f0902f0;
    public static final int recorder_flashlight_parent = 0x7f0902ee;
    public static final int recorder_surface_state = 0x7f0902f8;
    public static final int recorder_progress_progresstext = 0x7f0902fd;
    public static final int recorder_next = 0x7f0902f6;
    public static final int recorder_cancel = 0x7f0902f4;
    public static final int recorder_frontcamera = 0x7f0902f1;
    public static final int setting_account_bind_text = 0x7f090559;
    public static final int setting_account_bind_cancel = 0x7f09055a;
    public static final int recorder_progress_text_message = 0x7f0902fa;
    public static final int recorder_surface_parent = 0x7f0902f7;
    public static final int setting_account_bind_confirm = 0x7f09055c;
    public static final int progressLyout = 0x7f0902fb;
    public static final int global_dialog_title = 0x7f090557;
    public static final int recorder_video = 0x7f0902f5;
    public static final int SCROLLER_ID = 0x7f090558;
    public static final int txtTimer = 0x7f0902ef;
    public static final int line_hori_center = 0x7f09055b;
    public static final int recorder_bottom = 0x7f0902f3;
    public static final int recorder_progress_progressbar = 0x7f0902fc;
    public static final int recorder_progress_text = 0x7f0902f9;
    public static final int recorder_progress = 0x7f0902f2;

    public Id2() {
    }
}
