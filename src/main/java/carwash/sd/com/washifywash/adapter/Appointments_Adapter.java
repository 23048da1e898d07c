package carwash.sd.com.washifywash.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.model.Model_ManageAppointments_Data;

import java.util.List;

/** Not written yet: a placeholder so that its callers compile. */
public class Appointments_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Appointments_Adapter(Activity activity, Context context, List<Model_ManageAppointments_Data> list) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
