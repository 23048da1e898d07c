package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyRescheduleAppointment in rest/API.java.
 */
public class ModelSendEditAppoitment {
}
