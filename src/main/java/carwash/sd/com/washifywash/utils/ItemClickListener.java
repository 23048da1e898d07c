package carwash.sd.com.washifywash.utils;

import android.view.View;

/**
 * Row clicks of the lists. isLongClick tells a long press from a tap.
 */
public interface ItemClickListener {

    void onClick(View view, int position, boolean isLongClick);
}
