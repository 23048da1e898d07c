package carwash.sd.com.washifywash.model;

public class Model_send_wash_number {
}
