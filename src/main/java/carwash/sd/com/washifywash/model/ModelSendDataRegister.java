package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyGetCompanies in rest/API.java.
 */
public class ModelSendDataRegister {
}
