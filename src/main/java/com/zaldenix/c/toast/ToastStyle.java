package com.zaldenix.c.toast;

import com.zaldenix.c.style.Style;

/**
 * Style names used by the address form; ALERT is the action-bar style the other forms pass.
 */
public class ToastStyle {
    /**
     * The same object as Style.STYLE_ACTION_BAR, so both names share one style instance.
     */
    public static final Style ALERT = Style.STYLE_ACTION_BAR;
}
