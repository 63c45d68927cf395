/*
 * Builds a message bar from a Style and the text, adds it to a view group of the activity, and
 * removes it after the duration in the style's configuration. show finds the group by id at call
 * time, falling back to the content view. It then replaces any bar it finds there by its class tag
 * and posts hide on the new view. makeText, make and create each return a new helper that has not
 * yet been shown, and the bar is built anew on each show.
 */
package com.zaldenix.c.style;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar shown inside a view group of the activity (the form's fl_toast), styled by a
 * {@link Style}. It removes itself after the style's duration.
 */
public class ToastHelper {

    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private final int viewGroupResId;
    /**
     * Set by show to the bar it has just built; hide removes this view from whatever parent it
     * has.
     */
    private View view;

    private ToastHelper(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroupResId = viewGroupResId;
    }

    public static ToastHelper makeText(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        return new ToastHelper(activity, text, style, viewGroupResId);
    }

    public static ToastHelper make(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        return makeText(activity, text, style, viewGroupResId);
    }

    public static ToastHelper create(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        return makeText(activity, text, style, viewGroupResId);
    }

    /**
     * Adds the message to the view group (or to the content view when the activity has none with
     * that id), replacing a message still shown there.
     */
    public void show() {
        // The group is looked up at show time, not at creation, so it must exist in the current
        // layout, and the id must name a ViewGroup for the cast to hold.
        ViewGroup parent = (ViewGroup) activity.findViewById(viewGroupResId);
        if (parent == null) {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // The class object is the tag, so a bar from any ToastHelper already in this group is
        // found and replaced rather than stacked.
        View old = parent.findViewWithTag(ToastHelper.class);
        if (old != null) {
            parent.removeView(old);
        }
        view = buildView();
        view.setTag(ToastHelper.class);
        parent.addView(view, new ViewGroup.LayoutParams(resolveWidth(), resolveHeight()));
        // hide only removes the bar, so the group stays visible afterwards.
        parent.setVisibility(View.VISIBLE);
        // The delay is the style configuration's durationInMilliseconds, for example 2000 ms with
        // StyleConfig.DEFAULT.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, style.configuration.durationInMilliseconds);
    }

    public void hide() {
        // The parent check makes hide do nothing before show or once the bar is gone, so the
        // delayed call and a manual call can both run.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View buildView() {
        Resources res = activity.getResources();
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(style.gravity);
        // A padding dimension resource wins over the pixel value, and vertical padding is half the
        // horizontal; for example, 24 px gives 24 left and right and 12 top and bottom.
        int padding = style.paddingDimensionResId != 0
                ? res.getDimensionPixelSize(style.paddingDimensionResId) : style.paddingInPixels;
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        // The background comes from the drawable resource if set, else from a color value other
        // than COLOR_NONE, else from the color resource.
        if (style.backgroundDrawableResourceId != 0) {
            bar.setBackgroundResource(style.backgroundDrawableResourceId);
        } else if (style.backgroundColorValue != Style.COLOR_NONE) {
            bar.setBackgroundColor(style.backgroundColorValue);
        } else {
            bar.setBackgroundColor(res.getColor(style.backgroundColorResourceId));
        }

        // An icon goes before the text only when a drawable or a resource id is set, and the
        // drawable takes precedence.
        if (style.imageDrawable != null || style.imageResId != 0) {
            ImageView image = new ImageView(activity);
            if (style.imageDrawable != null) {
                image.setImageDrawable(style.imageDrawable);
            } else {
                image.setImageResource(style.imageResId);
            }
            image.setScaleType(style.imageScaleType);
            bar.addView(image);
        }

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(style.gravity);
        // The appearance is applied first so the explicit color, size and shadow set below
        // override it.
        if (style.textAppearanceResId != 0) {
            textView.setTextAppearance(activity, style.textAppearanceResId);
        }
        // A color value wins; the resource is used only when the value is COLOR_NONE and the id is
        // set, and with neither the text is white.
        if (style.textColorValue != Style.COLOR_NONE || style.textColorResourceId == 0) {
            textView.setTextColor(style.textColorValue == Style.COLOR_NONE ? Color.WHITE : style.textColorValue);
        } else {
            textView.setTextColor(res.getColor(style.textColorResourceId));
        }
        // The size is in sp; 0 keeps the size from the text appearance or the TextView default.
        if (style.textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        }
        // The shadow is applied only when a shadow color resource is set, using the style's radius
        // and offsets.
        if (style.textShadowColorResId != 0) {
            textView.setShadowLayer(style.textShadowRadius, style.textShadowDx, style.textShadowDy,
                    res.getColor(style.textShadowColorResId));
        }
        bar.addView(textView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /**
     * A width dimension resource wins over widthInPixels, and resolveHeight follows the same rule
     * for the height.
     */
    private int resolveWidth() {
        return style.widthDimensionResId != 0
                ? activity.getResources().getDimensionPixelSize(style.widthDimensionResId) : style.widthInPixels;
    }

    private int resolveHeight() {
        return style.heightDimensionResId != 0
                ? activity.getResources().getDimensionPixelSize(style.heightDimensionResId) : style.heightInPixels;
    }
}
