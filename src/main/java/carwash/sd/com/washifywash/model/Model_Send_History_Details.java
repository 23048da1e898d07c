package carwash.sd.com.washifywash.model;

public class Model_Send_History_Details {
}
