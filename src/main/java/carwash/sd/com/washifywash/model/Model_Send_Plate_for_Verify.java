/*
 * Callers set four strings, and Gson writes them as the request JSON; the photo travels only as a
 * URL string in LicensePlateImageUrl, not as image bytes.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request to read the plate number from an uploaded photo.
 */
public class Model_Send_Plate_for_Verify {

    @SerializedName("ServerID")
    @Expose
    private String serverID;

    @SerializedName("CompanyID")
    @Expose
    private String companyID;

    @SerializedName("LicensePlateImageUrl")
    @Expose
    private String licensePlateImageUrl;

    /**
     * Sent under lowercase "key", as in the other request classes.
     */
    @SerializedName("key")
    @Expose
    private String key;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setLicensePlateImageUrl(String licensePlateImageUrl) {
        this.licensePlateImageUrl = licensePlateImageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
