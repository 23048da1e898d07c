package carwash.sd.com.washifywash.utils;

import carwash.sd.com.washifywash.model.model_data.ModelGetServicesScheduleData;

import java.util.List;

/**
 * Lets the services adapter hand the current selection back to the scheduling screen.
 */
public interface ActivityScheduleImplements {

    void sendScheduleServices(List<ModelGetServicesScheduleData> services);
}
