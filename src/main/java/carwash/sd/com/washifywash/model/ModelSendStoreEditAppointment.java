package carwash.sd.com.washifywash.model;

/**
 * Body of WashifySaveRescheduleAppointment in rest/API.java.
 */
public class ModelSendStoreEditAppointment {
}
