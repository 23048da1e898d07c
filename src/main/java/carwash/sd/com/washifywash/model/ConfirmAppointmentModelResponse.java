package carwash.sd.com.washifywash.model;

/**
 * Reply of WashifySaveAppointment and WashifySaveRescheduleAppointment in rest/API.java.
 */
public class ConfirmAppointmentModelResponse {
}
