package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyGetReferralMessage in rest/API.java.
 */
public class SendBasicInformationForReferral {
}
