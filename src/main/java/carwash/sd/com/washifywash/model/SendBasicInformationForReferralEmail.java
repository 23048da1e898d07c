package carwash.sd.com.washifywash.model;

/**
 * Body of SendReferralMail in rest/API.java.
 */
public class SendBasicInformationForReferralEmail {
}
