/*
 * Part of the working replacement of the car wash's REST service (stubs/server), for runs and
 * tests here: the billing stand-in that every card charge goes through. The service's own one
 * refuses every charge; only test code may hand in another (RestReplacement.setBilling).
 */
package carwash.replacement;

public interface Billing {

    /**
     * Charges the customer's saved card; true when the payment was accepted.
     */
    boolean charge(String customerId, String description, double amount);
}
