package carwash.sd.com.washifywash.utils;

/**
 * Marks the unlimited-plan detail screen, which keeps itself in a static field under this type.
 */
public interface Activity_Buy_unlimited_On_Return {
}
