// A small replacement for the badger library's Badger, because no registry serves that library.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

/**
 * Puts a badge over a menu item's icon.
 */
public final class Badger {

    private Badger() {
    }

    /**
     * Returns the badge already on the item's icon, or puts a new one from the factory over it.
     */
    public static CountBadge sett(MenuItem item, CountBadge.Factory factory) {
        Drawable icon = item.getIcon();
        if (icon instanceof BadgedIcon) {
            return ((BadgedIcon) icon).badge;
        }
        CountBadge badge = factory.createBadge();
        item.setIcon(new BadgedIcon(icon, badge));
        return badge;
    }

    private static class BadgedIcon extends LayerDrawable {

        final CountBadge badge;

        BadgedIcon(Drawable icon, CountBadge badge) {
            super(new Drawable[]{icon, badge});
            this.badge = badge;
        }
    }
}
