/*
 * Draws a filled circle sized to the smaller side of its bounds, with centred text whose size
 * equals the circle's radius. The Builder's public fields are read once in the constructor, so
 * later changes to the Builder have no effect. Alpha applies to both paints, but a colour filter
 * applies only to the circle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A coloured circle with a letter in its middle, the placeholder of a photo.
 */
public final class LetterDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public LetterDrawable(Builder builder) {
        // Null text is drawn as nothing rather than passed to drawText.
        text = builder.text == null ? "" : builder.text;
        circlePaint.setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.typeface != null) {
            textPaint.setTypeface(builder.typeface);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds of 100x60 give radius 30 and a text size of 30, and the circle
        // touches the two longer edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        textPaint.setTextSize(radius);
        // ascent is negative and descent positive, so subtracting their average moves the baseline
        // down until the glyphs' vertical middle sits on the centre line.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The letter, the circle's colour and the letter's typeface; prepare() makes the letter white.
     */
    public static final class Builder {
        public String text;
        public int color = Color.GRAY;
        /**
         * Stays 0, which is fully transparent, unless prepare() sets it to white.
         */
        public int textColor;
        public Typeface typeface;

        public Builder prepare() {
            textColor = Color.WHITE;
            return this;
        }
    }
}
