/*
 * Integer constants identifying four layouts: a dialog template, two recorder screens and a
 * preview screen.
 */
package com.app.resource;

public final class Layout {
    public static final int global_dialog_tpl = 0x7f03011a;
    public static final int activity_recorder = 0x7f03006a;
    public static final int activity_recorder_progress = 0x7f03006b;
    public static final int activity_ffmpeg_preview = 0x7f03003e;

    public Layout() {
    }
}
