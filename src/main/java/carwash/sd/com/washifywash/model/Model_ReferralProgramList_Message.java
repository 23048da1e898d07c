package carwash.sd.com.washifywash.model;

public class Model_ReferralProgramList_Message {
}
