package carwash.sd.com.washifywash.model;

/**
 * Body of WashifySaveAppointment in rest/API.java.
 */
public class SendConfirmAppointment {
}
