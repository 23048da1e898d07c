package carwash.sd.com.washifywash.utils;

/**
 * EventBus event. "update" asks the offer screens to reload; "update_" followed by a plate number
 * hands that plate to the car screens.
 */
public class Db_Update {

    private final String message;

    public Db_Update(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
