// A plain stand-in for the PayCards recognizer's ScanCardIntent, because the recognizer is a
// camera scanner (a device) and no registry serves it. No activity here handles its intent.
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that asks for a card scan. A scanner would answer it with a Card in the
 * "RESULT_PAYCARDS_CARD" extra.
 */
public final class ScanCardIntent {

    private ScanCardIntent() {
    }

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            return new Intent("cards.pay.paycardsrecognizer.sdk.SCAN_CARD").setPackage(context.getPackageName());
        }
    }
}
