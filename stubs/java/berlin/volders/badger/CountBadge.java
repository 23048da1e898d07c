// A small replacement for the badger library's CountBadge, because no registry serves that library.
package berlin.volders.badger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws a count, white on a red circle, in the shape's frame of its bounds.
 */
public class CountBadge extends Drawable {

    private final BadgeShape shape;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    CountBadge(BadgeShape shape) {
        this.shape = shape;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        invalidateSelf();
    }

    public int getCount() {
        return count;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF frame = shape.frame(getBounds());
        canvas.drawOval(frame, circlePaint);
        textPaint.setTextSize(frame.height() * 0.6F);
        float baseline = frame.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(count), frame.centerX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Makes count badges of one shape. The context is not needed for that.
     */
    public static class Factory {

        private final BadgeShape shape;

        public Factory(Context context, BadgeShape shape) {
            this.shape = shape;
        }

        public CountBadge createBadge() {
            return new CountBadge(shape);
        }
    }
}
