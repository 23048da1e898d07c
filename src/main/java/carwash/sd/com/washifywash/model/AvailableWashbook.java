/*
 * Gson fills this entry from one element of the washbooks reply. With no setters, each field holds
 * only what the JSON gave, and a key absent from the JSON leaves its String null.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A washbook the customer holds, with the washes left on it.
 */
public class AvailableWashbook {

    @Expose
    @SerializedName("WashbookID")
    private String washbookId;

    @Expose
    @SerializedName("WashbookName")
    private String washbookName;

    /**
     * Kept as text, not a number, so callers must parse it before doing any arithmetic.
     */
    @Expose
    @SerializedName("NumberOfWashes")
    private String numberOfWashes;

    @Expose
    @SerializedName("AutoRenew")
    private boolean autoRenew;

    public String getWashbookId() {
        return washbookId;
    }

    public String getWashbookName() {
        return washbookName;
    }

    public String getNumberOfWashes() {
        return numberOfWashes;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }
}
