package carwash.sd.com.washifywash.model;

/**
 * Reply of WashifyRescheduleAppointment in rest/API.java.
 */
public class ModelResponseEditAppointment {
}
