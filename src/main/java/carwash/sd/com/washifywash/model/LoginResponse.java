package carwash.sd.com.washifywash.model;

/**
 * Reply of login in rest/API.java.
 */
public class LoginResponse {
}
