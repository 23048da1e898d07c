/*
 * Part of the working replacement of the car wash's REST service (stubs/server), for runs and
 * tests here: its state, kept in memory and seeded from seed.json, and the handler of every
 * endpoint of rest/API.java that the app calls. What one call stores, the next ones read.
 *
 * Conventions, as the app's screens read them: "Status" is "1" for success and "0" for a refusal,
 * whose "Message" the screen shows; it is a JSON number where the app's model holds an Integer
 * (cars, offers, detailing locations, device id). Lists answer "1" with a possibly empty "Data".
 * Customers are found by CompanyID and CustomerID (by CustomerID alone when a request names no
 * CompanyID); phone numbers are compared by their digits.
 */
package carwash.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Logger;

final class CarWash {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final String RECURRING = "Recurring", PREPAID = "Prepaid", CANCELED = "Canceled", NO_PLAN = "Not Unlimited";
    // The plan purchase screen takes a message starting with "Credit" for a card problem, "Object"
    // for a missing vehicle, and anything else for success.
    private static final String NO_CARD = "Credit card missing: please add a card in the payment settings";
    private static final String REFUSED = "Credit card payment was not accepted";
    private static final String NO_VEHICLE = "Object not found: please choose a vehicle";

    private final Logger log;
    private final JsonObject state;
    private final Map<String, Function<JsonObject, JsonElement>> endpoints = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Until setBilling replaces this default, every charge is refused. So a customer with a saved
     * card still gets REFUSED for plan assignments, sign-ups, prepaid extensions and washbook
     * purchases, and none of those change the state.
     */
    private Billing billing = (customerId, description, amount) -> false;
    private int nextId = 10000;

    CarWash(Logger log) {
        this.log = log;
        try (Reader in = new InputStreamReader(CarWash.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // sign-in, registration and home location
        endpoints.put("WashifyGetMobileAppSettings", this::settings);
        endpoints.put("WashifyCompanyValidatePhoneNumber", this::validatePhone);
        endpoints.put("WashifyCompanyValidatePhoneNumberAndEmailID", this::validatePhoneAndEmail);
        endpoints.put("GetWashifyCompanies", this::companiesOfCustomer);
        endpoints.put("WashifyIsVerifiedCustomer", this::isVerifiedCustomer);
        endpoints.put("WashifyVerifyPasscode", this::verifyPasscode);
        endpoints.put("WashifySaveMobileDeviceID", customer(true, this::saveDeviceId));
        endpoints.put("WashifySaveCustomer", this::register);
        endpoints.put("GetStates", r -> ok("Success", "Data", state.get("States")));
        endpoints.put("GetCities", r -> ok("Success", "Data", list(state.getAsJsonObject("Cities"), s(r, "StateID"))));
        endpoints.put("CheckCustomerLocation", customer(false, (r, c) -> ok("Success", "ShowCustomerLocation", s(c, "LocationID").isEmpty() ? "1" : "0")));
        endpoints.put("GetCompanyStates", this::companyStates);
        endpoints.put("GetCompanyStateWiseLocations", r -> ok("Success", "Data", locations(company(r), l -> s(l, "StateID").equals(s(r, "StateID")))));
        endpoints.put("SetCustomerLocation", customer(false, this::setLocation));
        // profile and card
        endpoints.put("WashifyGetCustomerProfileInfo", customer(false, (r, c) -> ok("Success", "Data", array(profile(c)))));
        endpoints.put("WashifyUpdateCustomerInformation", r -> updateProfile(o(r, "customerInformation")));
        endpoints.put("WashifySaveCreditCardInformation", r -> saveCard(o(r, "CustomerInfo")));
        endpoints.put("WashifyDeleteCreditCardInformation", customer(false, this::deleteCard));
        // cars and their plans
        endpoints.put("WashifyGetVehicleSectionInfo", customer(true, (r, c) -> answer(1, "Success", "Data", cars(c, v -> true))));
        endpoints.put("WashifyGetNonUnlimitedVehicles", customer(false, (r, c) -> ok("Success", "Data", cars(c, v -> s(v, "VehicleStatus").equals(NO_PLAN)))));
        endpoints.put("WashifyGetVehicleInfo", customer(false, (r, c) -> withCar(r, c, v -> ok("Success", "Data", array(car(c, v))))));
        endpoints.put("WashifyGetVehicleMake", this::makes);
        endpoints.put("WashifyGetVehicleModal", this::models);
        endpoints.put("WashifySaveVehicle", r -> customer(false, this::saveVehicle).apply(o(r, "VehicleInformation")));
        endpoints.put("WashifyUpdateVehicle", r -> customer(false, this::updateVehicle).apply(o(r, "VehicleInformation")));
        endpoints.put("WashifyDeleteVehicle", customer(false, (r, c) -> withCar(r, c, v -> deleteVehicle(c, v))));
        // No photo is read here. Whatever image comes in, the answer is Status "1" with an empty
        // PlateNumber and LicensePlateAccuracy, so the app never gets a plate from a photo.
        endpoints.put("WashifyValidateLicencePlateUrl", r -> ok("No plate was read from the photo", "Data",
                array(obj("PlateNumber", "", "LicensePlateAccuracy", ""))));
        endpoints.put("WashifyCancelRecurringSubscription", customer(false, (r, c) -> withCar(r, c, v -> cancelPlan(c, v))));
        endpoints.put("WashifyRenewExtendPrepaidSubscription", customer(false, (r, c) -> withCar(r, c, v -> extendPlan(c, v))));
        endpoints.put("WashifyAssignUnlimitedtoVehicleWithFirstMonthDiscount", r -> customer(false, this::assignPlan).apply(o(r, "VehicleInformation")));
        endpoints.put("WashifySignupVehicleWithUnlimited", r -> customer(false, this::signUpVehicle).apply(o(r, "VehicleInformation")));
        // washbooks and plans for sale, the customer's washbooks
        endpoints.put("WashifyGetVertualWashbookListNew", r -> ok("Success", "Data", forSale(r, "Washbooks", false)));
        endpoints.put("WashifyGetVirtualWashbooksByLocation", r -> ok("Success", "Data", forSale(r, "Washbooks", true)));
        endpoints.put("WashifyGetUnlimitedServicesWithFirstMonthDiscount", r -> plans(r, false));
        endpoints.put("WashifyGetLocationWiseUnlimitedServices", r -> plans(r, true));
        endpoints.put("WashifyBuyVirtualWashbook", r -> customer(false, this::buyWashbook).apply(o(r, "WashbookDetail")));
        endpoints.put("WashifyGetWashbookAssociated", customer(false, (r, c) -> ok("Success", "Data", washbooks(c))));
        endpoints.put("WashifySendWasWashbookInfo", customer(false, (r, c) -> ok("Success", "Data", washbooks(c))));
        endpoints.put("WashifyWashbookEnableDisableAutoRenew", this::autoRenew);
        endpoints.put("WashifySaveSendaWash", customer(false, (r, c) -> sendWash(r, c, "EmailID")));
        endpoints.put("WasifySendWashMessage", customer(false, (r, c) -> sendWash(r, c, "PhoneNumber")));
        // offers and history
        endpoints.put("WashifyGetOffers", customer(true, (r, c) -> answer(1, "Success", "Data", offers(c))));
        endpoints.put("WashifyGetOffersDetail", customer(true, this::offerDetail));
        endpoints.put("WashifyGetCustomerHistorySection", customer(false, (r, c) -> ok("Success", "Data", history(c))));
        endpoints.put("WashifyMobileInvoiceHistory", this::invoiceLines);
        // appointments
        endpoints.put("WashifyGetCompanyDetailingLocations", r -> company(r) == null ? answer(0, "Car wash not found")
                : answer(1, "Success", "Data", locations(company(r), l -> bool(l, "Detailing"))));
        endpoints.put("WashifyGetAppointmentServices", r -> detailing(r) == null ? no("This location takes no appointments")
                : ok("Success", "Data", company(r).get("Services")));
        endpoints.put("WashifyDetailingDiscontOnServices", r -> company(r) == null ? no("Car wash not found") : ok("Success", "Data", company(r).get("Discounts")));
        endpoints.put("WashifyGetDetailAppointmentSlots", this::slots);
        endpoints.put("WashifySaveAppointment", customer(false, this::saveAppointment));
        endpoints.put("WashifyManageAppointments", customer(false, (r, c) -> ok("Success", "Data", appointments(c))));
        endpoints.put("WashifyCancelAppointment", customer(false, (r, c) -> withAppointment(r, c, a -> cancelAppointment(c, a))));
        endpoints.put("WashifyRescheduleAppointment", customer(false, (r, c) -> withAppointment(r, c, a -> rescheduleSlots(r, c, a))));
        endpoints.put("WashifySaveRescheduleAppointment", customer(false, (r, c) -> withAppointment(r, c, a -> reschedule(r, c, a))));
        // feedback and referrals
        endpoints.put("WashifySaveFeedback", r -> customer(false, this::feedback).apply(o(r, "FeedbackInfo")));
        endpoints.put("WashifyGetReferralPrgoramList", customer(false, (r, c) -> ok("Success", "Data", referralPrograms(c))));
        endpoints.put("WashifyGetReferralMessage", customer(false, (r, c) -> withProgram(r, c, p -> ok("Success",
                "ReferralCode", referralCode(c), "ReferralMessage", referralText(c, p)))));
        endpoints.put("SendReferralMail", customer(false, (r, c) -> withProgram(r, c, p -> referralMail(r, c, p))));
    }

    void setBilling(Billing billing) {
        this.billing = billing;
    }

    /**
     * The answer of one endpoint as JSON text, or null for an unknown one. Calls are handled one at
     * a time, and the answer is written out before the next call can change the state.
     */
    synchronized String handle(String name, JsonObject request) {
        Function<JsonObject, JsonElement> endpoint = endpoints.get(name);
        return endpoint == null ? null : endpoint.apply(request).toString();
    }

    // ---- sign-in: a number known on this server, the e-mail when the number is ambiguous, then a
    // passcode for a device the customer has not yet verified

    private JsonElement settings(JsonObject r) {
        JsonObject company = company(r);
        return ok("Success", "Data", company == null ? new JsonArray() : array(company.get("Settings")));
    }

    private JsonElement validatePhone(JsonObject r) {
        String phone = digits(s(r, "PhoneNumber"));
        List<JsonObject> found = customers(c -> onServer(c, s(r, "ServerID")) && digits(s(c, "Phone")).equals(phone));
        if (phone.isEmpty() || found.isEmpty()) {
            return signIn(null, "0", "This phone number is not registered, please sign up", "0", "0", false);
        }
        if (found.size() > 1) {
            return signIn(null, "1", "Please enter your e-mail address", "1", "0", false);
        }
        return identity(found.get(0), s(r, "WashifyMobileUDID"));
    }

    private JsonElement validatePhoneAndEmail(JsonObject r) {
        List<JsonObject> found = customers(c -> onServer(c, s(r, "ServerID")) && samePerson(c, r));
        if (found.isEmpty()) {
            return signIn(null, "0", "No account has this phone number and e-mail address", "0", "0", false);
        }
        if (found.size() > 1) {
            return signIn(null, "1", "Please choose your car wash", "0", "1", false);
        }
        return identity(found.get(0), s(r, "WashifyMobileUDID"));
    }

    private JsonElement companiesOfCustomer(JsonObject r) {
        JsonArray data = new JsonArray();
        for (JsonObject c : customers(c -> samePerson(c, r))) {
            data.add(obj("CompanyID", s(c, "CompanyID"), "CompanyName", s(company(c), "CompanyName"),
                    "CustomerID", s(c, "CustomerID"), "ServerID", s(company(c), "ServerID")));
        }
        return ok(data.size() == 0 ? "No car wash knows this phone number and e-mail address" : "Success", "Data", data);
    }

    private JsonElement isVerifiedCustomer(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null || !s(r, "PhoneNumber").isEmpty() && !digits(s(c, "Phone")).equals(digits(s(r, "PhoneNumber")))) {
            return signIn(null, "0", "Customer not found", "0", "0", false);
        }
        return identity(c, s(r, "WashifyMobileUDID"));
    }

    private JsonElement verifyPasscode(JsonObject r) {
        JsonObject c = customer(r);
        if (c == null || s(c, "Passcode").isEmpty() || !s(c, "Passcode").equals(s(r, "Passcode").trim())) {
            return signIn(null, "0", "The passcode is not valid", "0", "0", false);
        }
        String device = s(c, "PendingDevice");
        if (!device.isEmpty() && !list(c, "Devices").contains(new JsonPrimitive(device))) {
            list(c, "Devices").add(device);
        }
        c.remove("Passcode");
        c.remove("PendingDevice");
        return signIn(c, "1", "Your phone number is verified", "0", "0", true);
    }

    /**
     * A known customer. On a device the customer has not verified yet, a new passcode is issued
     * and written to the log, the stand-in for the text message.
     */
    private JsonObject identity(JsonObject c, String device) {
        boolean verified = !device.isEmpty() && list(c, "Devices").contains(new JsonPrimitive(device));
        if (!verified) {
            // Four random digits, zero-padded: a draw of 42 gives "0042". The code is only logged,
            // and each unverified sign-in issues a new one that replaces the last, so only the
            // latest passcode is accepted.
            String code = String.format("%04d", random.nextInt(10000));
            c.addProperty("Passcode", code);
            c.addProperty("PendingDevice", device);
            log.info("passcode " + code + " for " + digits(s(c, "Phone")));
        }
        return signIn(c, "1", verified ? "Welcome back" : "We sent a passcode to your phone", "0", "0", verified);
    }

    private JsonObject signIn(JsonObject c, String status, String message, String askEmail, String showCarwashes, boolean verified) {
        return answer(status, message, "AskEmailAddress", askEmail, "ShowCarwashes", showCarwashes,
                "CompanyID", c == null ? "" : s(c, "CompanyID"), "CustomerID", c == null ? "" : s(c, "CustomerID"),
                "ServerID", c == null ? "" : s(company(c), "ServerID"), "IsVerifiedCusotmer", verified ? "1" : "0");
    }

    private JsonElement saveDeviceId(JsonObject r, JsonObject c) {
        c.addProperty("MobileDeviceID", s(r, "MobileDeviceID"));
        c.addProperty("DeviceType", s(r, "DeviceType"));
        log.info("push device of customer " + s(c, "CustomerID") + ": " + s(r, "MobileDeviceID"));
        return answer(1, s(r, "MobileDeviceID").isEmpty() ? "The device was signed out" : "The device was saved");
    }

    private JsonElement register(JsonObject r) {
        JsonObject info = o(r, "CustomerInformation");
        JsonObject company = company(info);
        String phone = digits(s(info, "Phone"));
        if (company == null) {
            return no("Car wash not found");
        } else if (phone.length() != 10) {
            return no("Please enter a valid phone number");
        } else if (!s(info, "EmailID").contains("@")) {
            return no("Please enter a valid e-mail address");
        } else if (!customers(c -> s(c, "CompanyID").equals(s(company, "CompanyID")) && digits(s(c, "Phone")).equals(phone)).isEmpty()) {
            return no("This phone number is already registered");
        }
        String id = newId();
        list(state, "Customers").add(obj("CustomerID", id, "CompanyID", s(company, "CompanyID"), "FirstName", s(info, "FirstName"),
                "LastName", s(info, "LastName"), "Phone", s(info, "Phone"), "EmailID", s(info, "EmailID"), "Address1", s(info, "Address"),
                "Address2", "", "State", s(info, "StateID"), "City", s(info, "CityID"), "ZIP", "", "DateOfBirth", "",
                "LocationID", s(info, "LocationID"), "CustomerTotalPoints", "0"));
        return ok("Your account was created", "Data", id);
    }

    // ---- home location

    private JsonElement companyStates(JsonObject r) {
        JsonArray states = new JsonArray();
        for (JsonElement state : list(this.state, "States")) {
            if (locations(company(r), l -> s(l, "StateID").equals(s(state.getAsJsonObject(), "Key"))).size() > 0) {
                states.add(state);
            }
        }
        return ok("Success", "Data", states);
    }

    private JsonElement setLocation(JsonObject r, JsonObject c) {
        if (locations(company(c), l -> s(l, "LocationID").equals(s(r, "LocationID"))).size() == 0) {
            return no("Location not found");
        }
        c.addProperty("LocationID", s(r, "LocationID"));
        return ok("Your home location was saved");
    }

    private JsonArray locations(JsonObject company, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        if (company != null) {
            for (JsonObject l : objects(list(company, "Locations"))) {
                if (filter.test(l)) {
                    out.add(obj("LocationID", s(l, "LocationID"), "LocationName", s(l, "LocationName")));
                }
            }
        }
        return out;
    }

    // ---- profile and card: only the masked number and the last four digits are kept

    private JsonObject profile(JsonObject c) {
        JsonObject settings = company(c).getAsJsonObject("Settings");
        JsonObject p = pick(c, "CompanyID", "CustomerID", "LocationID", "FirstName", "LastName", "EmailID", "Phone", "Address1",
                "Address2", "City", "State", "ZIP", "DateOfBirth", "CardNumber", "ExpiryMonth", "ExpiryYear", "CardDetails",
                "CustomerTotalPoints", "IsRecurringEnabled", "SendMassEmails", "SendMassText");
        JsonObject state = find(list(this.state, "States"), "Key", s(c, "State"));
        JsonObject city = find(list(this.state.getAsJsonObject("Cities"), s(c, "State")), "Key", s(c, "City"));
        p.addProperty("StateName", s(state, "Name"));
        p.addProperty("CityName", s(city, "Name"));
        p.addProperty("ShowPointsOnMobileApp", s(settings, "ShowPointBarOnMobileApp"));
        p.addProperty("AppMaxPointsToRedeemFreeWash", s(settings, "AppMaxPointsToRedeemFreeWash"));
        p.addProperty("AppAllowCancelUnlimited", s(settings, "AppAllowCancelUnlimitedSubscription"));
        p.addProperty("Numberoffersnotseen", String.valueOf(unseenOffers(c)));
        return p;
    }

    private JsonElement updateProfile(JsonObject info) {
        JsonObject c = customer(info);
        if (c == null) {
            return no("Customer not found");
        }
        String phone = digits(s(info, "Phone"));
        if (!phone.isEmpty() && !phone.equals(digits(s(c, "Phone")))) {
            if (phone.length() != 10) {
                return no("Please enter a valid phone number");
            } else if (!customers(o -> o != c && s(o, "CompanyID").equals(s(c, "CompanyID")) && digits(s(o, "Phone")).equals(phone)).isEmpty()) {
                return no("This phone number belongs to another customer");
            }
        }
        for (String key : new String[] {"FirstName", "LastName", "EmailID", "Phone", "Address1", "Address2", "ZIP", "DateOfBirth",
                "IsRecurringEnabled", "SendMassEmails", "SendMassText", "State", "City"}) {
            // the state and city are stored as sent: one that is not sent is cleared
            if (key.matches("State|City") || info.has(key) && !info.get(key).isJsonNull()) {
                c.addProperty(key, s(info, key));
            }
        }
        return ok("Your profile was updated", "Data", array(profile(c)));
    }

    private JsonElement saveCard(JsonObject info) {
        JsonObject c = customer(info);
        String number = digits(s(info, "CardNumber"));
        int month = number(s(info, "ExpiryMonth"));
        if (c == null) {
            return no("Customer not found");
        } else if (!luhn(number)) {
            return no("The card number is not valid");
        } else if (month < 1 || month > 12 || digits(s(info, "ExpiryYear")).isEmpty()) {
            return no("The expiry date is not valid");
        }
        c.addProperty("CardNumber", "XXXXXXXXXXXX" + number.substring(number.length() - 4));
        c.addProperty("ExpiryMonth", s(info, "ExpiryMonth"));
        c.addProperty("ExpiryYear", s(info, "ExpiryYear"));
        c.addProperty("CardDetails", number.startsWith("4") ? "VISA" : number.matches("[25].*") ? "MASTERCARD"
                : number.startsWith("3") ? "AMEX" : number.startsWith("6") ? "DISCOVER" : "UNKNOWN");
        return ok("Your card was saved");
    }

    private JsonElement deleteCard(JsonObject r, JsonObject c) {
        if (s(c, "CardNumber").isEmpty()) {
            return no("No card is saved");
        }
        for (String key : new String[] {"CardNumber", "ExpiryMonth", "ExpiryYear", "CardDetails"}) {
            c.addProperty(key, "");
        }
        return ok("Your card was deleted");
    }

    /**
     * Charges the customer's saved card through the billing stand-in: null when paid, else why not.
     */
    private String charge(JsonObject c, String description, String amount) {
        if (s(c, "CardNumber").isEmpty()) {
            return NO_CARD;
        }
        return billing.charge(s(c, "CustomerID"), description, Double.parseDouble(amount)) ? null : REFUSED;
    }

    // ---- cars; "Vehicle" is "model/make/plate" as the car lists split it

    private JsonArray cars(JsonObject c, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        List<JsonObject> cars = objects(list(c, "Vehicles"));
        for (int i = cars.size() - 1; i >= 0; i--) {
            if (filter.test(cars.get(i))) {
                out.add(car(c, cars.get(i)));
            }
        }
        return out;
    }

    private JsonObject car(JsonObject c, JsonObject v) {
        JsonObject plan = find(list(company(c), "Unlimited"), "ServiceID", s(v, "ServiceID"));
        String status = s(v, "VehicleStatus");
        LocalDate next = date(s(v, "NextPaymentDate"));
        JsonObject out = pick(v, "VehicleID", "Make", "Model", "VehicleYear", "PlateNumber", "RFIDTag", "LicensePlateImageUrl",
                "ServiceID", "VehicleStatus", "NextPaymentDate");
        out.addProperty("CustomerID", s(c, "CustomerID"));
        out.addProperty("Vehicle", s(v, "Model") + "/" + s(v, "Make") + "/" + s(v, "PlateNumber"));
        out.addProperty("ServiceName", s(plan, "ServiceName"));
        out.addProperty("ServicePrice", s(plan, "Price"));
        out.addProperty("UnlmitedDuration", s(plan, "UnlmitedDuration"));
        out.addProperty("IsUnlimitedWash", status.equals(RECURRING) || status.equals(PREPAID) ? "1" : "0");
        out.addProperty("IsRecurring", status.equals(RECURRING) ? "1" : "0");
        // Fixed at "0", so no car is ever reported as having a declined payment.
        out.addProperty("IsDecline", "0");
        out.addProperty("IsServiceExpired", status.equals(PREPAID) && next != null && next.isBefore(LocalDate.now()) ? "1" : "0");
        out.addProperty("NextPaymentDateOnPrepaidExtend", status.equals(PREPAID) ? format(extended(next, plan)) : "");
        out.addProperty("ButtonAssignSubscription", status.equals(NO_PLAN) ? "1" : "0");
        // Fixed at "0", so the app is never offered a plan change; only assigning a plan (no plan
        // yet) or canceling one (recurring, when the car wash allows it) is offered.
        out.addProperty("ButtonChangeSubsription", "0");
        out.addProperty("ButtonCancel", status.equals(RECURRING) && cancelAllowed(c) ? "1" : "0");
        return out;
    }

    private JsonElement withCar(JsonObject r, JsonObject c, Function<JsonObject, JsonElement> action) {
        JsonObject v = find(list(c, "Vehicles"), "VehicleID", s(r, "VehicleID"));
        return v == null ? no("Vehicle not found") : action.apply(v);
    }

    /**
     * The app's make spinners treat the first entry, key "0", as their header; its models are an empty list.
     */
    private JsonElement makes(JsonObject r) {
        int year = number(s(r, "VehicleYear"));
        JsonArray data = array(obj("Key", "0", "Value", "Choose a Make"));
        for (Map.Entry<String, JsonElement> make : state.getAsJsonObject("Makes").entrySet()) {
            if (make.getValue().getAsJsonObject().entrySet().stream().anyMatch(m -> m.getValue().getAsInt() <= year)) {
                data.add(obj("Key", make.getKey(), "Value", make.getKey()));
            }
        }
        return obj("Message", data.size() == 1 ? "No makes for this year" : "Success", "Data", data);
    }

    private JsonElement models(JsonObject r) {
        JsonArray data = new JsonArray();
        JsonElement models = state.getAsJsonObject("Makes").get(s(r, "Make"));
        for (String model : models == null ? new ArrayList<String>() : models.getAsJsonObject().keySet()) {
            data.add(obj("Key", model, "Value", model));
        }
        return obj("Message", data.size() == 0 && !s(r, "Make").equals("0") ? "No models for this make" : "Success", "Data", data);
    }

    private JsonElement saveVehicle(JsonObject info, JsonObject c) {
        String refusal = plateRefusal(c, null, plate(s(info, "PlateNumber")));
        if (refusal != null) {
            return no(refusal);
        }
        return ok("Your vehicle was saved", "VehicleID", s(newVehicle(c, info), "VehicleID"));
    }

    private JsonElement updateVehicle(JsonObject info, JsonObject c) {
        return withCar(info, c, v -> {
            String plate = plate(s(info, "PlateNumber"));
            String refusal = plateRefusal(c, v, plate);
            if (refusal != null) {
                return no(refusal);
            }
            for (String key : new String[] {"Make", "Model", "VehicleYear", "RFIDTag"}) {
                if (info.has(key) && !info.get(key).isJsonNull()) {
                    v.addProperty(key, s(info, key));
                }
            }
            v.addProperty("PlateNumber", plate);
            if (!plate(s(info, "LicensePlateImageUrl")).isEmpty()) {
                v.addProperty("LicensePlateImageUrl", s(info, "LicensePlateImageUrl"));
            }
            return ok("Your vehicle was updated");
        });
    }

    private JsonElement deleteVehicle(JsonObject c, JsonObject v) {
        if (s(v, "VehicleStatus").equals(RECURRING) || s(v, "VehicleStatus").equals(PREPAID)) {
            return no("A vehicle on an unlimited plan cannot be deleted");
        }
        list(c, "Vehicles").remove(v);
        return ok("Your vehicle was deleted");
    }

    private JsonObject newVehicle(JsonObject c, JsonObject info) {
        String image = s(info, "LicensePlateImageUrl");
        JsonObject v = obj("VehicleID", newId(), "Make", s(info, "Make"), "Model", s(info, "Model"), "VehicleYear", s(info, "VehicleYear"),
                "PlateNumber", plate(s(info, "PlateNumber")), "RFIDTag", s(info, "RFIDTag"),
                "LicensePlateImageUrl", image.equalsIgnoreCase("none") ? "" : image, "ServiceID", "", "VehicleStatus", NO_PLAN, "NextPaymentDate", "");
        list(c, "Vehicles").add(v);
        return v;
    }

    /**
     * Plates are kept upper case without spaces and are unique within a car wash.
     */
    private String plateRefusal(JsonObject c, JsonObject self, String plate) {
        if (plate.isEmpty()) {
            return "Please enter the plate number";
        }
        for (JsonObject other : customers(o -> s(o, "CompanyID").equals(s(c, "CompanyID")))) {
            if (objects(list(other, "Vehicles")).stream().anyMatch(v -> v != self && s(v, "PlateNumber").equals(plate))) {
                return "This plate number is already registered";
            }
        }
        return null;
    }

    private static String plate(String text) {
        return text.equalsIgnoreCase("none") ? "" : text.replaceAll("\\s+", "").toUpperCase(Locale.US);
    }

    // ---- unlimited plans on cars

    private JsonElement assignPlan(JsonObject info, JsonObject c) {
        JsonObject v = find(list(c, "Vehicles"), "VehicleID", s(info, "VehicleID"));
        JsonObject plan = find(list(company(c), "Unlimited"), "ServiceID", s(info, "ServiceID"));
        if (v == null) {
            return no(NO_VEHICLE);
        } else if (plan == null) {
            return no("Please choose a plan");
        } else if (!s(v, "VehicleStatus").equals(NO_PLAN)) {
            return no("This vehicle already has an unlimited plan");
        }
        String refusal = charge(c, s(plan, "ServiceName") + " for " + s(v, "PlateNumber"), s(plan, "TotalPrice"));
        if (refusal != null) {
            return no(refusal);
        }
        subscribe(v, plan);
        return ok("The plan " + s(plan, "ServiceName") + " was added to " + s(v, "PlateNumber"));
    }

    private JsonElement signUpVehicle(JsonObject info, JsonObject c) {
        JsonObject plan = find(list(company(c), "Unlimited"), "ServiceID", s(info, "ServiceID"));
        String plate = plate(s(info, "PlateNumber"));
        String refusal = plan == null ? "Please choose a plan" : plateRefusal(c, null, plate);
        if (refusal == null) {
            refusal = charge(c, s(plan, "ServiceName") + " for " + plate, s(plan, "TotalPrice"));
        }
        if (refusal != null) {
            return no(refusal);
        }
        subscribe(newVehicle(c, info), plan);
        return ok("Your vehicle was saved with the plan " + s(plan, "ServiceName"));
    }

    private JsonElement cancelPlan(JsonObject c, JsonObject v) {
        if (!s(v, "VehicleStatus").equals(RECURRING)) {
            return no("This vehicle has no recurring plan");
        } else if (!cancelAllowed(c)) {
            return no("Please ask the car wash to cancel your plan");
        }
        v.addProperty("VehicleStatus", CANCELED);
        return ok("Your recurring plan was canceled");
    }

    private JsonElement extendPlan(JsonObject c, JsonObject v) {
        JsonObject plan = find(list(company(c), "Unlimited"), "ServiceID", s(v, "ServiceID"));
        if (!s(v, "VehicleStatus").equals(PREPAID) || plan == null) {
            return no("This vehicle has no prepaid plan");
        }
        String refusal = charge(c, "Extension of " + s(plan, "ServiceName") + " for " + s(v, "PlateNumber"), s(plan, "TotalPrice"));
        if (refusal != null) {
            return no(refusal);
        }
        v.addProperty("NextPaymentDate", format(extended(date(s(v, "NextPaymentDate")), plan)));
        return ok("Your prepaid plan now runs until " + s(v, "NextPaymentDate"));
    }

    private static void subscribe(JsonObject v, JsonObject plan) {
        v.addProperty("ServiceID", s(plan, "ServiceID"));
        v.addProperty("VehicleStatus", s(plan, "ServiceType").equals("1") ? RECURRING : PREPAID);
        v.addProperty("NextPaymentDate", format(extended(null, plan)));
    }

    /**
     * The plan's duration added to its current end, or to today when it has none or has ended.
     */
    private static LocalDate extended(LocalDate end, JsonObject plan) {
        LocalDate from = end == null || end.isBefore(LocalDate.now()) ? LocalDate.now() : end;
        return from.plusMonths(Math.max(1, number(s(plan, "UnlmitedDuration"))));
    }

    private boolean cancelAllowed(JsonObject c) {
        return s(company(c).getAsJsonObject("Settings"), "AppAllowCancelUnlimitedSubscription").equals("1");
    }

    // ---- washbooks and plans for sale, the customer's washbooks

    private JsonArray forSale(JsonObject r, String kind, boolean byLocation) {
        JsonArray out = new JsonArray();
        JsonObject company = company(r);
        for (JsonObject item : company == null ? new ArrayList<JsonObject>() : objects(list(company, kind))) {
            if (!byLocation || !item.has("LocationIDs") || list(item, "LocationIDs").contains(new JsonPrimitive(s(r, "LocationID")))) {
                JsonObject copy = item.deepCopy();
                copy.remove("LocationIDs");
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * The plans of one type (ServiceType "1" recurring, "2" prepaid). The app's plan lists treat the
     * first entry, ServiceID "0", as their header and never offer it.
     */
    private JsonElement plans(JsonObject r, boolean byLocation) {
        String type = s(r, "ServiceType");
        JsonArray data = array(obj("ServiceID", "0", "ServiceName", "Choose a plan", "ServiceType", type, "UnlmitedDuration", "0",
                "Price", "0.00", "Tax", "0.00", "TotalPrice", "0.00", "FirstMonthDiscount", "0.00", "ServiceDescription", ""));
        for (JsonObject plan : objects(forSale(r, "Unlimited", byLocation))) {
            if (type.isEmpty() || s(plan, "ServiceType").equals(type)) {
                data.add(plan);
            }
        }
        return ok("Success", "Data", data);
    }

    private JsonElement buyWashbook(JsonObject detail, JsonObject c) {
        JsonObject book = find(list(company(c), "Washbooks"), "ServiceID", s(detail, "ServiceID"));
        if (book == null) {
            return no("Washbook not found");
        }
        String refusal = charge(c, s(book, "WashBookType"), s(book, "Price"));
        if (refusal != null) {
            return no(refusal);
        }
        list(c, "Washbooks").add(obj("WashbookID", newId(), "ServiceID", s(book, "ServiceID"), "WashbookName", s(book, "WashBookType"),
                "NumberOfWashes", s(book, "WashNumber"), "AutoRenew", bool(book, "AutoRenew")));
        return ok("Thank you for your purchase");
    }

    private JsonArray washbooks(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonObject book : objects(list(c, "Washbooks"))) {
            if (number(s(book, "NumberOfWashes")) > 0) {
                out.add(pick(book, "WashbookID", "WashbookName", "NumberOfWashes", "AutoRenew"));
            }
        }
        return out;
    }

    private JsonElement autoRenew(JsonObject r) {
        for (JsonObject c : customers(c -> s(c, "CompanyID").equals(s(r, "CompanyID")))) {
            JsonObject book = find(list(c, "Washbooks"), "WashbookID", s(r, "WashbookID"));
            if (book != null) {
                book.addProperty("AutoRenew", bool(r, "AutoRenew"));
                return ok(bool(r, "AutoRenew") ? "Auto-renew is on" : "Auto-renew is off", "Data", new JsonArray());
            }
        }
        return no("Washbook not found", "Data", new JsonArray());
    }

    /**
     * Sends one wash of a washbook to an e-mail address or a phone number; the log stands in for
     * the message.
     */
    private JsonElement sendWash(JsonObject r, JsonObject c, String to) {
        JsonObject book = find(list(c, "Washbooks"), "WashbookID", s(r, "WashbookID"));
        if (book == null) {
            return no("Washbook not found");
        } else if (s(r, to).trim().isEmpty()) {
            return no(to.equals("EmailID") ? "Please enter an e-mail address" : "Please enter a phone number");
        } else if (number(s(book, "NumberOfWashes")) < 1) {
            return no("No washes are left on this washbook");
        }
        book.addProperty("NumberOfWashes", String.valueOf(number(s(book, "NumberOfWashes")) - 1));
        list(c, "SentWashes").add(obj("WashbookID", s(book, "WashbookID"), "To", s(r, to).trim(), "Date", format(LocalDate.now())));
        log.info("wash sent from washbook " + s(book, "WashbookID") + " of customer " + s(c, "CustomerID") + " to " + s(r, to).trim());
        return ok("Your wash was sent");
    }

    // ---- offers and history

    private JsonArray offers(JsonObject c) {
        JsonArray out = new JsonArray();
        String unseen = String.valueOf(unseenOffers(c));
        for (JsonObject offer : objects(list(company(c), "Offers"))) {
            out.add(obj("OfferID", s(offer, "OfferID"), "Heading", s(offer, "Heading"), "ExpiryDate", s(offer, "ExpiryDate"),
                    "Seen", seen(c, offer) ? "True" : "False", "CountNotSeen", unseen));
        }
        return out;
    }

    private JsonElement offerDetail(JsonObject r, JsonObject c) {
        JsonObject offer = find(list(company(c), "Offers"), "OfferID", s(r, "OfferID"));
        if (offer == null) {
            return answer(0, "Offer not found");
        }
        if (!seen(c, offer)) {
            list(c, "SeenOffers").add(s(offer, "OfferID"));
        }
        return answer(1, "Success", "Data", array(pick(offer, "Heading", "Description", "PromotinalCodeNo")));
    }

    private boolean seen(JsonObject c, JsonObject offer) {
        return list(c, "SeenOffers").contains(offer.get("OfferID"));
    }

    private int unseenOffers(JsonObject c) {
        return (int) objects(list(company(c), "Offers")).stream().filter(offer -> !seen(c, offer)).count();
    }

    private JsonArray history(JsonObject c) {
        JsonArray out = new JsonArray();
        List<JsonObject> invoices = objects(list(c, "Invoices"));
        invoices.sort(Comparator.comparing((JsonObject i) -> date(s(i, "InvoiceDate")), Comparator.nullsLast(Comparator.reverseOrder())));
        for (JsonObject invoice : invoices) {
            double total = objects(list(invoice, "Lines")).stream().mapToDouble(l -> amount(l)).sum();
            JsonObject entry = pick(invoice, "InvoiceID", "InvoiceDate", "Vehicle", "ServiceName");
            entry.addProperty("LocationName", s(location(company(c), s(invoice, "LocationID")), "LocationName"));
            entry.addProperty("Total", money(total));
            out.add(entry);
        }
        return out;
    }

    /**
     * An invoice's lines, answered as a top-level JSON array.
     */
    private JsonElement invoiceLines(JsonObject r) {
        JsonArray out = new JsonArray();
        JsonObject c = customer(r);
        JsonObject invoice = c == null ? null : find(list(c, "Invoices"), "InvoiceID", s(r, "InvoiceID"));
        for (JsonObject line : invoice == null ? new ArrayList<JsonObject>() : objects(list(invoice, "Lines"))) {
            JsonObject entry = pick(line, "ItemName", "Quantity", "Price");
            entry.addProperty("Amount", money(amount(line)));
            out.add(entry);
        }
        return out;
    }

    private static double amount(JsonObject line) {
        return number(s(line, "Quantity")) * Double.parseDouble(s(line, "Price"));
    }

    // ---- appointments: one appointment takes one slot of its location on its day

    private JsonObject detailing(JsonObject r) {
        JsonObject location = location(company(r), s(r, "LocationID"));
        return location != null && bool(location, "Detailing") ? location : null;
    }

    private JsonElement slots(JsonObject r) {
        JsonObject location = detailing(r);
        LocalDate day = date(s(r, "AppointmentDate"));
        if (location == null) {
            return no("This location takes no appointments");
        } else if (day == null) {
            return no("Please choose a valid date");
        }
        return ok("Success", "Data", freeSlots(location, day, null));
    }

    private JsonArray freeSlots(JsonObject location, LocalDate day, JsonObject except) {
        JsonArray out = new JsonArray();
        for (JsonElement slot : list(location, "Slots")) {
            if (taker(location, day, slot.getAsString(), except) == null) {
                out.add(obj("SlotTime", slot.getAsString()));
            }
        }
        return out;
    }

    private JsonObject taker(JsonObject location, LocalDate day, String time, JsonObject except) {
        for (JsonObject c : customers(c -> true)) {
            for (JsonObject a : objects(list(c, "Appointments"))) {
                if (a != except && s(a, "LocationID").equals(s(location, "LocationID")) && day.equals(date(s(a, "AppointmentDate")))
                        && s(a, "AppointmentTime").equals(time)) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * Refuses a day or time that the location does not offer or that another appointment took.
     */
    private String slotRefusal(JsonObject location, String day, String time, JsonObject except) {
        if (date(day) == null) {
            return "Please choose a valid date";
        } else if (!list(location, "Slots").contains(new JsonPrimitive(time))) {
            return "Please choose a time";
        }
        return taker(location, date(day), time, except) == null ? null : "This time is already taken, please choose another one";
    }

    private JsonElement saveAppointment(JsonObject r, JsonObject c) {
        JsonObject location = detailing(r);
        JsonObject v = find(list(c, "Vehicles"), "VehicleID", s(r, "VehicleID"));
        String surcharge = Map.of("Sedan", "", "SUV", "SUVSurchargeNo", "Small SUV", "SmallSUVSurchargeNo",
                "Pick Up Truck", "PickupTruckSurchargeNo").get(s(r, "CarType"));
        List<JsonObject> services = new ArrayList<>();
        for (String id : strings(r.get("ServiceIDs"))) {
            services.add(find(list(company(c), "Services"), "ServiceID", id));
        }
        if (location == null) {
            return no("This location takes no appointments");
        } else if (v == null) {
            return no("Vehicle not found");
        } else if (surcharge == null) {
            return no("Please choose the car type");
        } else if (services.isEmpty() || services.contains(null)) {
            return no("Please choose at least one service");
        }
        String refusal = slotRefusal(location, s(r, "AppointmentDate"), s(r, "AppointmentTime"), null);
        if (refusal != null) {
            return no(refusal);
        }
        double price = 0;
        int minutes = 0;
        for (JsonObject service : services) {
            price += Double.parseDouble(s(service, "Price")) + (surcharge.isEmpty() ? 0 : Double.parseDouble(s(service, surcharge)));
            minutes += number(s(service, "AllotedTime")) + (surcharge.isEmpty() ? 0 : number(s(service, "ExtraTime")));
        }
        JsonObject discount = find(list(company(c), "Discounts"), "Numberofservices", String.valueOf(services.size()));
        price -= discount == null ? 0 : Double.parseDouble(s(discount, "Amount"));
        JsonArray ids = new JsonArray();
        strings(r.get("ServiceIDs")).forEach(ids::add);
        JsonObject a = obj("AppointmentID", newId(), "LocationID", s(location, "LocationID"), "VehicleID", s(v, "VehicleID"),
                "Vehicle", s(car(c, v), "Vehicle"), "CarType", s(r, "CarType"), "AppointmentDate", s(r, "AppointmentDate"),
                "AppointmentTime", s(r, "AppointmentTime"), "ServiceIDs", ids, "TotalPrice", money(price), "TotalTime", String.valueOf(minutes));
        list(c, "Appointments").add(a);
        return ok("Your appointment was saved", "AppointmentID", s(a, "AppointmentID"), "Data", array(appointment(c, a)));
    }

    private JsonArray appointments(JsonObject c) {
        List<JsonObject> all = objects(list(c, "Appointments"));
        all.sort(Comparator.comparing((JsonObject a) -> date(s(a, "AppointmentDate")), Comparator.nullsLast(Comparator.naturalOrder())));
        JsonArray out = new JsonArray();
        all.forEach(a -> out.add(appointment(c, a)));
        return out;
    }

    private JsonObject appointment(JsonObject c, JsonObject a) {
        JsonObject out = pick(a, "AppointmentID", "AppointmentDate", "AppointmentTime", "LocationID", "VehicleID", "Vehicle", "CarType",
                "TotalPrice", "TotalTime");
        List<String> names = new ArrayList<>();
        for (String id : strings(a.get("ServiceIDs"))) {
            names.add(s(find(list(company(c), "Services"), "ServiceID", id), "ServiceName"));
        }
        out.addProperty("LocationName", s(location(company(c), s(a, "LocationID")), "LocationName"));
        out.addProperty("Services", String.join(", ", names));
        out.add("ServiceIDs", list(a, "ServiceIDs").deepCopy());
        return out;
    }

    private JsonElement withAppointment(JsonObject r, JsonObject c, Function<JsonObject, JsonElement> action) {
        JsonObject a = find(list(c, "Appointments"), "AppointmentID", s(r, "AppointmentID"));
        return a == null ? no("Appointment not found") : action.apply(a);
    }

    private JsonElement cancelAppointment(JsonObject c, JsonObject a) {
        list(c, "Appointments").remove(a);
        return ok("Your appointment was canceled");
    }

    /**
     * The free times of the appointment's location on the day asked (its own day by default), its
     * own time included.
     */
    private JsonElement rescheduleSlots(JsonObject r, JsonObject c, JsonObject a) {
        LocalDate day = date(s(r, "AppointmentDate").isEmpty() ? s(a, "AppointmentDate") : s(r, "AppointmentDate"));
        if (day == null) {
            return no("Please choose a valid date");
        }
        return ok("Success", "Appointment", appointment(c, a), "Data", freeSlots(location(company(c), s(a, "LocationID")), day, a));
    }

    private JsonElement reschedule(JsonObject r, JsonObject c, JsonObject a) {
        String refusal = slotRefusal(location(company(c), s(a, "LocationID")), s(r, "AppointmentDate"), s(r, "AppointmentTime"), a);
        if (refusal != null) {
            return no(refusal);
        }
        a.addProperty("AppointmentDate", s(r, "AppointmentDate"));
        a.addProperty("AppointmentTime", s(r, "AppointmentTime"));
        return ok("Your appointment was rescheduled", "AppointmentID", s(a, "AppointmentID"), "Data", array(appointment(c, a)));
    }

    // ---- feedback and referrals, written to the log

    private JsonElement feedback(JsonObject info, JsonObject c) {
        if (s(info, "FeedbackTitle").trim().isEmpty() || s(info, "Summary").trim().isEmpty()) {
            return no("Please enter a subject and a message");
        }
        list(c, "Feedback").add(obj("FeedbackTitle", s(info, "FeedbackTitle"), "Summary", s(info, "Summary"), "Date", format(LocalDate.now())));
        log.info("feedback from customer " + s(c, "CustomerID") + ": " + s(info, "FeedbackTitle") + ": " + s(info, "Summary"));
        return ok("Thank you for your feedback");
    }

    private JsonArray referralPrograms(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonObject program : objects(list(company(c), "ReferralPrograms"))) {
            out.add(pick(program, "ReferralProgramID", "ProgramName", "Description"));
        }
        return out;
    }

    private JsonElement withProgram(JsonObject r, JsonObject c, Function<JsonObject, JsonElement> action) {
        JsonObject program = find(list(company(c), "ReferralPrograms"), "ReferralProgramID", s(r, "ReferralProgramID"));
        return program == null ? no("Referral program not found") : action.apply(program);
    }

    private static String referralCode(JsonObject c) {
        return s(c, "FirstName").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US) + s(c, "CustomerID");
    }

    private static String referralText(JsonObject c, JsonObject program) {
        return s(program, "Message").replace("{code}", referralCode(c));
    }

    private JsonElement referralMail(JsonObject r, JsonObject c, JsonObject program) {
        String to = s(r, "EmailID").trim();
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return no("Please enter a valid e-mail address");
        }
        list(c, "ReferralMails").add(obj("To", to, "ReferralProgramID", s(program, "ReferralProgramID"), "Date", format(LocalDate.now())));
        log.info("referral mail to " + to + " from customer " + s(c, "CustomerID") + ": " + referralText(c, program));
        return ok("Your invitation was sent");
    }

    // ---- lookups

    /**
     * Wraps a handler that needs the customer named by the request's CompanyID and CustomerID.
     */
    private Function<JsonObject, JsonElement> customer(boolean numericStatus, BiFunction<JsonObject, JsonObject, JsonElement> handler) {
        return r -> {
            JsonObject c = customer(r);
            return c != null ? handler.apply(r, c) : numericStatus ? answer(0, "Customer not found") : no("Customer not found");
        };
    }

    private JsonObject customer(JsonObject r) {
        List<JsonObject> found = customers(c -> s(c, "CustomerID").equals(s(r, "CustomerID"))
                && (s(r, "CompanyID").isEmpty() || s(c, "CompanyID").equals(s(r, "CompanyID"))));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> customers(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        objects(list(state, "Customers")).stream().filter(filter).forEach(out::add);
        return out;
    }

    private boolean samePerson(JsonObject c, JsonObject r) {
        return !digits(s(r, "PhoneNumber")).isEmpty() && digits(s(c, "Phone")).equals(digits(s(r, "PhoneNumber")))
                && s(c, "EmailID").equalsIgnoreCase(s(r, "EmailID").trim());
    }

    private boolean onServer(JsonObject c, String serverId) {
        return serverId.isEmpty() || s(company(c), "ServerID").equals(serverId);
    }

    /**
     * The car wash named by the object's CompanyID (a request's or a customer's).
     */
    private JsonObject company(JsonObject o) {
        return find(list(state, "Companies"), "CompanyID", s(o, "CompanyID"));
    }

    private JsonObject location(JsonObject company, String id) {
        return company == null ? null : find(list(company, "Locations"), "LocationID", id);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    // ---- JSON helpers

    /**
     * A member as text: "" when missing or null.
     */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        return s(o, key).equalsIgnoreCase("true") || s(o, key).equals("1");
    }

    private static JsonObject o(JsonObject o, String key) {
        return o.get(key) != null && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    /**
     * The array member, created empty when missing.
     */
    private static JsonArray list(JsonObject o, String key) {
        if (o == null) {
            return new JsonArray();
        } else if (o.get(key) == null || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        return objects(array).stream().filter(o -> !value.isEmpty() && s(o, key).equals(value)).findFirst().orElse(null);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        } else if (e != null && !e.isJsonNull()) {
            for (String x : e.getAsString().split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.has(key) && !from.get(key).isJsonNull() ? from.get(key).deepCopy() : new JsonPrimitive(""));
        }
        return out;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            out.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return out;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray out = new JsonArray();
        for (JsonElement e : elements) {
            out.add(e);
        }
        return out;
    }

    private static JsonObject answer(Object status, String message, Object... more) {
        JsonObject out = obj("Status", status, "Message", message);
        obj(more).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static JsonObject ok(String message, Object... more) {
        return answer("1", message, more);
    }

    private static JsonObject no(String message, Object... more) {
        return answer("0", message, more);
    }

    private static String digits(String text) {
        return text.replaceAll("\\D", "");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String format(LocalDate day) {
        return day == null ? "" : day.format(DATE);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return number.length() >= 13 && number.length() <= 19 && sum % 10 == 0;
    }
}
