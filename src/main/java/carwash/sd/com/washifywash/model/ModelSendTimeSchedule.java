package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyGetDetailAppointmentSlots in rest/API.java.
 */
public class ModelSendTimeSchedule {
}
