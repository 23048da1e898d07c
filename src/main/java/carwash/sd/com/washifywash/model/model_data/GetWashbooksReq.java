package carwash.sd.com.washifywash.model.model_data;

public class GetWashbooksReq {
}
