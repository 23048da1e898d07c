package carwash.sd.com.washifywash.model;

/**
 * Reply of WashifyGetCompanies in rest/API.java.
 */
public class ModelLocationGetSignUp {
}
