package carwash.sd.com.washifywash.model;

public class Model_Get_Washbook_Details {
}
