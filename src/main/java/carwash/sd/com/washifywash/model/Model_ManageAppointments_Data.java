package carwash.sd.com.washifywash.model;

public class Model_ManageAppointments_Data {
}
