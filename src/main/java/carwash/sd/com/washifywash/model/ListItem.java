package carwash.sd.com.washifywash.model;

/**
 * An entry of ListDialogFragment, which shows, marks and filters it by its name.
 */
public interface ListItem {
    String getName();
}
