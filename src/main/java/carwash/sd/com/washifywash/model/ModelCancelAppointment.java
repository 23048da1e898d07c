package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyCancelAppointment in rest/API.java.
 */
public class ModelCancelAppointment {
}
