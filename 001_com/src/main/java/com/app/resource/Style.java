/*
 * Integer constants for two loading-dialog styles and two app themes, read as compile-time
 * constants.
 */
package com.app.resource;

public final class Style {
    public static final int Dialog_loading_noDim = 0x7f070003;
    public static final int Dialog_loading = 0x7f070002;
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;

    public Style() {
    }
}
