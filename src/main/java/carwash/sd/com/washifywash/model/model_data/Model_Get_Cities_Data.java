/*
 * A key and display name pair that Gson reads from the JSON keys Key and Name; getName is the text
 * that ListItem asks for.
 */
package carwash.sd.com.washifywash.model.model_data;

import carwash.sd.com.washifywash.model.ListItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Get_Cities_Data implements ListItem {

    @SerializedName("Key")
    @Expose
    private String key;

    @SerializedName("Name")
    @Expose
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
