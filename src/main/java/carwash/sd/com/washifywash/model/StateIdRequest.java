/*
 * Request body with just a server id and a state id. Unlike most request bodies here, it has no
 * key field.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateIdRequest {

    @Expose
    @SerializedName("ServerID")
    private String serverID;

    @Expose
    @SerializedName("StateID")
    private String stateID;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }
}
