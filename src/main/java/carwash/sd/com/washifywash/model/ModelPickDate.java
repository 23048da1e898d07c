package carwash.sd.com.washifywash.model;

/**
 * Reply of WashifyGetDetailAppointmentSlots in rest/API.java.
 */
public class ModelPickDate {
}
