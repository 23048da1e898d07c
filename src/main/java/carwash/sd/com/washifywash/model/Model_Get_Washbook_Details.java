/*
 * Gson reads each invoice line's four keys into strings, and no field is parsed as a number.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an invoice, an element of the top-level array that WashifyMobileInvoiceHistory
 * answers.
 */
public class Model_Get_Washbook_Details {

    @SerializedName("ItemName")
    @Expose
    private String itemName;

    @SerializedName("Quantity")
    @Expose
    private String quantity;

    @SerializedName("Price")
    @Expose
    private String price;

    /**
     * Kept as text as sent, e.g. a JSON 2.50 reads as "2.50"; callers must parse it before doing
     * arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;

    public String getItemName() {
        return itemName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }
}
