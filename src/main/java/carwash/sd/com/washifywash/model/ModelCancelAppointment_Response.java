package carwash.sd.com.washifywash.model;

/**
 * Reply of WashifyCancelAppointment in rest/API.java.
 */
public class ModelCancelAppointment_Response {
}
