/*
 * Holds a customer's wash history as Gson reads it from JSON: a status and a message beside a list
 * of Data items. Each item is one invoice with its date, vehicle, service, location and total.
 * Every value is kept as text, and nothing here parses dates or amounts.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WashifyGetCustomerHistorySection: the customer's past washes, newest first.
 */
public class Model_get_history {

    @SerializedName("Status")
    @Expose
    private String status;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("Data")
    @Expose
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list Gson built, not a copy, and null when the reply has no Data key, so check
     * it before iterating.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * One past wash, by its invoice.
     */
    public static class Data {

        @SerializedName("InvoiceID")
        @Expose
        private String invoiceID;

        @SerializedName("InvoiceDate")
        @Expose
        private String invoiceDate;

        /**
         * "model/make/plate".
         */
        @SerializedName("Vehicle")
        @Expose
        private String vehicle;

        @SerializedName("ServiceName")
        @Expose
        private String serviceName;

        @SerializedName("LocationName")
        @Expose
        private String locationName;

        /**
         * Kept exactly as sent, so convert it before any arithmetic or sorting by amount.
         */
        @SerializedName("Total")
        @Expose
        private String total;

        public String getInvoiceID() {
            return invoiceID;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getTotal() {
            return total;
        }
    }
}
