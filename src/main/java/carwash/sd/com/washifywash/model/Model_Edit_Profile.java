/*
 * Gson model that pairs a customer details object with ServerID and key strings. @SerializedName
 * ties each field to that exact JSON name, and @Expose only matters for a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package carwash.sd.com.washifywash.model;

import carwash.sd.com.washifywash.model.model_data.Model_Edit_Profile_Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Edit_Profile
{

	@SerializedName("customerInformation")
	@Expose
	private Model_Edit_Profile_Data customerInformation;

	@SerializedName("ServerID")
	@Expose
	private String serverID;

	@SerializedName("key")
	@Expose
	private String key;

	public Model_Edit_Profile_Data getCustomerInformation()
	{
		return customerInformation;
	}

	public void setCustomerInformation(Model_Edit_Profile_Data customerInformation)
	{
		this.customerInformation = customerInformation;
	}

	public String getServerID()
	{
		return serverID;
	}

	public void setServerID(String serverID)
	{
		this.serverID = serverID;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}
}
