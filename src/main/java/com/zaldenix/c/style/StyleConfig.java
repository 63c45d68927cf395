package com.zaldenix.c.style;

/**
 * How long a {@link ToastHelper} message stays on screen.
 */
public class StyleConfig {
    /**
     * Two seconds. ToastHelper.show schedules the removal after this many milliseconds.
     */
    public static final int DURATION_SHORT = 2000;

    public static final StyleConfig DEFAULT = new StyleConfig(DURATION_SHORT);

    final int durationInMilliseconds;

    public StyleConfig(int durationInMilliseconds) {
        this.durationInMilliseconds = durationInMilliseconds;
    }
}
