package carwash.sd.com.washifywash.model;

/**
 * Body of WashifyGetCreditCardCompanyLocations in rest/API.java.
 */
public class SendBasicInfoForCard {
}
