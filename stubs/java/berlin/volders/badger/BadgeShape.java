// A small replacement for the badger library's BadgeShape, because no registry serves that library.
package berlin.volders.badger;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * Where a badge sits on its icon: a circle of scale times the icon's smaller side, placed by gravity.
 */
public final class BadgeShape {

    private final float scale;
    private final int gravity;

    private BadgeShape(float scale, int gravity) {
        this.scale = scale;
        this.gravity = gravity;
    }

    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, gravity);
    }

    RectF frame(Rect bounds) {
        int size = Math.round(Math.min(bounds.width(), bounds.height()) * scale);
        Rect out = new Rect();
        Gravity.apply(gravity, size, size, bounds, out);
        return new RectF(out);
    }
}
