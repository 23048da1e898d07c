package carwash.sd.com.washifywash.model;

/**
 * Reply of register in rest/API.java.
 */
public class RegisterResponse {
}
