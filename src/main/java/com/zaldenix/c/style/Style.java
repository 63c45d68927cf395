/*
 * Immutable bundle of visual settings for a message: background color or drawable, text color,
 * size and shadow, image, dimensions, gravity and padding. A Builder starts from fixed defaults,
 * or from an existing Style whose settings it all copies. build passes the builder to the private
 * constructor, which copies each value into a final field. Three ready-made styles are created
 * once, when the class loads. The fields are package-private, so code in this package, where
 * ToastHelper also lives, reads them directly.
 */
package com.zaldenix.c.style;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.garrodor.R;

/**
 * Styling for the messages shown by {@link ToastHelper}, created through {@link Builder}.
 */
public class Style {
    /**
     * Colors are Android ARGB ints whose top byte is alpha: the 0xcc in COLOR_PRIMARY makes it
     * about 80 percent opaque (204 of 255), while COLOR_ERROR and COLOR_GREEN use 0xff and are
     * fully opaque.
     */
    public static final int COLOR_PRIMARY = 0xccf45f35;
    public static final int COLOR_NONE = -0x1;
    public static final int COLOR_ERROR = 0xff99cc00;
    public static final int COLOR_GREEN = 0xff4bd196;
    /**
     * Each preset sets just one background field and leaves the rest at the builder defaults.
     * STYLE_INFO and STYLE_DARK set a color value and STYLE_ACTION_BAR sets a color resource, so
     * in each preset the other background field keeps its default.
     */
    public static final Style STYLE_INFO = new Style.Builder().setBackgroundColorValue(COLOR_PRIMARY).build();
    public static final Style STYLE_ACTION_BAR = new Style.Builder().setBackgroundColorResourceId(R.color.actionbar_color).build();
    public static final Style STYLE_DARK = new Style.Builder().setBackgroundColorValue(COLOR_GREEN).build();

    /**
     * {@link Style} builder.
     */
    public static class Builder {

        /**
         * Defaults for a new Builder(); fields here with no initializer start at Java's 0 or 0f.
         */
        private StyleConfig configuration = StyleConfig.DEFAULT;
        /**
         * Size defaults are raw pixels or layout constants: 35 px padding, full parent width and
         * content height.
         */
        private int paddingInPixels = 35;
        private int backgroundColorResourceId = android.R.color.holo_blue_light;
        private int backgroundDrawableResourceId = 0;
        private int backgroundColorValue =  Color.WHITE;
        private boolean tileEnabled = false;
        private int textColorResourceId = android.R.color.white;
        private int textColorValue = Color.WHITE;
        private int heightInPixels = LayoutParams.WRAP_CONTENT;
        private int heightDimensionResId;
        private int widthInPixels = LayoutParams.MATCH_PARENT;
        private int widthDimensionResId;
        /**
         * Bitwise OR merges horizontal and vertical centering into one gravity value.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        private Drawable imageDrawable = null;
        private int imageResId = 0;
        private ScaleType imageScaleType = ScaleType.FIT_XY;
        private int textSize;
        private int textShadowColorResId;
        private float textShadowRadius;
        private float textShadowDx;
        private float textShadowDy;
        private int textAppearanceResId;
        private int paddingDimensionResId;

        public Builder() {}

        /**
         * Copies all of the style's settings, so a variant can change a few and build a new Style
         * while the original stays as it was. imageDrawable is copied by reference, so both styles
         * share one Drawable object.
         */
        public Builder(Style style) {
            this.configuration = style.configuration;
            this.backgroundColorValue = style.backgroundColorValue;
            this.backgroundColorResourceId = style.backgroundColorResourceId;
            this.backgroundDrawableResourceId = style.backgroundDrawableResourceId;
            this.tileEnabled = style.tileEnabled;
            this.textColorResourceId = style.textColorResourceId;
            this.textColorValue = style.textColorValue;
            this.heightInPixels = style.heightInPixels;
            this.heightDimensionResId = style.heightDimensionResId;
            this.widthInPixels = style.widthInPixels;
            this.widthDimensionResId = style.widthDimensionResId;
            this.gravity = style.gravity;
            this.imageDrawable = style.imageDrawable;
            this.textSize = style.textSize;
            this.textShadowColorResId = style.textShadowColorResId;
            this.textShadowRadius = style.textShadowRadius;
            this.textShadowDy = style.textShadowDy;
            this.textShadowDx = style.textShadowDx;
            this.textAppearanceResId = style.textAppearanceResId;
            this.imageResId = style.imageResId;
            this.imageScaleType = style.imageScaleType;
            this.paddingInPixels = style.paddingInPixels;
            this.paddingDimensionResId = style.paddingDimensionResId;

        }

        /**
         * Each setter stores its argument without checking it and returns this, so calls chain,
         * e.g. new Builder().setTextSize(14).setGravity(Gravity.TOP).build().
         */
        public Builder setConfiguration(StyleConfig configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId = backgroundColorResourceId;
            return this;
        }

        public Builder setBackgroundColorValue(int backgroundColorValue) {
            this.backgroundColorValue = backgroundColorValue;
            return this;
        }
        public Builder setBackgroundDrawableResourceId(int backgroundDrawableResourceId) {
            this.backgroundDrawableResourceId = backgroundDrawableResourceId;
            return this;
        }

        /**
         * Height, width and padding each have a pixel setter and a dimension-resource setter; both
         * values are kept side by side, and nothing here chooses between them.
         */
        public Builder setHeightInPixels(int heightInPixels) {
            this.heightInPixels = heightInPixels;
            return this;
        }

        public Builder setHeightDimensionResId(int heightDimensionResId) {
            this.heightDimensionResId = heightDimensionResId;
            return this;
        }

        public Builder setWidthInPixels(int widthInPixels) {
            this.widthInPixels = widthInPixels;
            return this;
        }

        public Builder setWidthDimensionResId(int widthDimensionResId) {
            this.widthDimensionResId = widthDimensionResId;
            return this;
        }

        public Builder setTileEnabled(boolean tileEnabled) {
            this.tileEnabled = tileEnabled;
            return this;
        }

        public Builder setTextColorResourceId(int textColorResourceId) {
            this.textColorResourceId = textColorResourceId;
            return this;
        }
        public Builder setTextColorValue(int value) {
            this.textColorValue = value;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The image can be given as a Drawable or as a resource id; both are stored and passed on
         * unchanged.
         */
        public Builder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public Builder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextShadowColorResId(int textShadowColorResId) {
            this.textShadowColorResId = textShadowColorResId;
            return this;
        }

        public Builder setTextAppearanceResId(int textAppearanceResId) {
            this.textAppearanceResId = textAppearanceResId;
            return this;
        }


        public Builder setPaddingInPixels(int paddingInPixels) {
            this.paddingInPixels = paddingInPixels;
            return this;
        }

        public Builder setPaddingDimensionResId(int paddingDimensionResId) {
            this.paddingDimensionResId = paddingDimensionResId;
            return this;
        }

        /**
         * Shadow radius and offsets are floats and stay at 0f unless set.
         */
        public Builder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public Builder setTextShadowDx(float textShadowDx) {
            this.textShadowDx = textShadowDx;
            return this;
        }

        public Builder setTextShadowDy(float textShadowDy) {
            this.textShadowDy = textShadowDy;
            return this;
        }

        public Builder setImageScaleType(ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        /**
         * Builds a style.
         */
        public Style build() {
            // Each call makes a new Style from the builder's current values, so the builder can be
            // changed and reused without affecting styles already built.
            return new Style(this);
        }
    }

    /**
     * These fields mirror the builder one to one and are final, so none is reassigned after
     * construction.
     */
    final StyleConfig configuration;

    final int backgroundColorResourceId;

    final int backgroundDrawableResourceId;

    final int backgroundColorValue;

    final boolean tileEnabled;

    final int textColorResourceId;

    final int textColorValue;

    final int heightInPixels;

    final int heightDimensionResId;

    final int widthInPixels;

    final int widthDimensionResId;

    final int gravity;

    final Drawable imageDrawable;

    final int imageResId;

    final ScaleType imageScaleType;

    final int textSize;

    final int textShadowColorResId;

    final float textShadowRadius;

    final float textShadowDx;

    final float textShadowDy;

    final int textAppearanceResId;

    final int paddingInPixels;

    final int paddingDimensionResId;

    /**
     * Private, so build is the only way to get a Style; it copies all 23 builder fields.
     */
    private Style(Builder builder) {
        configuration = builder.configuration;
        backgroundColorResourceId = builder.backgroundColorResourceId;
        backgroundDrawableResourceId = builder.backgroundDrawableResourceId;
        tileEnabled = builder.tileEnabled;
        textColorResourceId = builder.textColorResourceId;
        textColorValue = builder.textColorValue;
        heightInPixels = builder.heightInPixels;
        heightDimensionResId = builder.heightDimensionResId;
        widthInPixels = builder.widthInPixels;
        widthDimensionResId = builder.widthDimensionResId;
        gravity = builder.gravity;
        imageDrawable = builder.imageDrawable;
        textSize = builder.textSize;
        textShadowColorResId = builder.textShadowColorResId;
        textShadowRadius = builder.textShadowRadius;
        textShadowDy = builder.textShadowDy;
        textShadowDx = builder.textShadowDx;
        textAppearanceResId = builder.textAppearanceResId;
        imageResId = builder.imageResId;
        imageScaleType = builder.imageScaleType;
        paddingInPixels = builder.paddingInPixels;
        paddingDimensionResId = builder.paddingDimensionResId;
        backgroundColorValue = builder.backgroundColorValue;
    }

    @Override
    public String toString() {
        // Lists every field, with the tile flag printed under the label isTileEnabled.
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResourceId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResourceId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResourceId +
                ", textColorValue=" + textColorValue +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                '}';
    }
}
