package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Response_Verify_Plate_Data {

    @SerializedName("PlateNumber")
    @Expose
    private String licensePlateNumer;

    /**
     * Confidence in percent as text, e.g. "92.5"; empty when no plate was read.
     */
    @SerializedName("LicensePlateAccuracy")
    @Expose
    private String licensePlateAccuracy;

    public String getLicensePlateNumer() {
        return licensePlateNumer;
    }

    public String getLicensePlateAccuracy() {
        return licensePlateAccuracy;
    }
}
