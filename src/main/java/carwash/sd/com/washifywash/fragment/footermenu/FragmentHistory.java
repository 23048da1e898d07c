/*
 * Requests the customer's wash history as soon as the view is created, with a progress view
 * spinning until the answer comes. The list is then filled by the inner adapter, or the empty
 * state is shown. A tap on a row calls get_history_details with that row's invoice ID, which
 * fetches the invoice lines and shows them in a dialog. Both requests send the stored company,
 * customer and server IDs. Both callbacks return early once the fragment is no longer attached,
 * since they use its context and resources.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.model.Model_get_history;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * History tab. It lists the customer's past washes, newest first, and a tap on one shows the
 * lines of its invoice.
 */
public class FragmentHistory extends Fragment {
    RecyclerView recyclerView;
    CircularProgressView progressView;
    LinearLayout linear_empty;
    ImageView blank;
    SaveData saveData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // a container. The fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_history, null);
        saveData = new SaveData(getActivity());

        linear_empty = view.findViewById(R.id.linear_empty);
        // The empty-state container and this image are shown or hidden together once the list
        // answer arrives.
        blank = view.findViewById(R.id.no_available);
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.history_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        get_history();
        // A static field on MainMenu, set each time this view is created, after the request has
        // been queued.
        MainMenu.fragment_selected = "history_selected";
        return view;
    }

    public void get_history() {
        Model_SaveMobileDeviceID m = new Model_SaveMobileDeviceID();
        m.setCompanyID(saveData.getPermanentCompanyID());
        m.setCustomerID(saveData.getPermanentCustomerID());
        m.setServerID(saveData.getPermanentServerID());
        m.setKey(Links.Secretkey);

        APIClient.getApiNoToken().getHistoryList(m).enqueue(new Callback<Model_get_history>() {
            @Override
            public void onResponse(Call<Model_get_history> call, Response<Model_get_history> response) {
                // The progress is stopped before the isAdded check, so it clears even when the
                // result is then dropped.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A tab switch may have replaced this fragment before the answer came.
                if (!isAdded()) return;
                if (response.body() == null) {
                    Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                } else if (!"1".equals(response.body().getStatus())) {
                    // A non-"1" status shows the server's message and leaves the list and the
                    // empty state unchanged.
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter's getItemCount treats a null data list as 0, so a success with
                    // no data shows the empty state rather than failing.
                    recyclerView.setAdapter(new HistoryAdapter(response.body().getData()));
                    // No past wash shows the empty state instead of the list.
                    int empty = recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE;
                    linear_empty.setVisibility(empty);
                    blank.setVisibility(empty);
                }
            }

            @Override
            public void onFailure(Call<Model_get_history> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the invoice's lines in a dialog. The service answers them as a top-level JSON array,
     * which is empty for an invoice it does not know.
     */
    public void get_history_details(final String invoiceID) {
        Model_Send_History_Details details = new Model_Send_History_Details();
        details.setCompanyID(saveData.getPermanentCompanyID());
        details.setCustomerID(saveData.getPermanentCustomerID());
        details.setServerID(saveData.getPermanentServerID());
        details.setInvoiceID(invoiceID);
        details.setKey(Links.Secretkey);

        APIClient.getApiNoToken().get_washbook_history_details(details).enqueue(new Callback<Model_Get_Washbook_Details[]>() {
            @Override
            public void onResponse(Call<Model_Get_Washbook_Details[]> call, Response<Model_Get_Washbook_Details[]> response) {
                // Returns before getString or getActivity are used, since both need the fragment
                // attached.
                if (!isAdded()) return;
                if (response.body() == null) {
                    Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                    return;
                }
                StringBuilder lines = new StringBuilder();
                // Each line is name, quantity, price and amount put into history_invoice_line,
                // then a newline. Two lines give "a\nb\n", and the trim below drops the final
                // newline.
                for (Model_Get_Washbook_Details line : response.body()) {
                    lines.append(getString(R.string.history_invoice_line, line.getItemName(), line.getQuantity(), line.getPrice(), line.getAmount())).append('\n');
                }
                // An empty array leaves the builder at length 0, which selects the
                // history_no_lines text.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.history_invoice, invoiceID))
                        .setMessage(lines.length() == 0 ? getString(R.string.history_no_lines) : lines.toString().trim())
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            public void onFailure(Call<Model_Get_Washbook_Details[]> call, Throwable t) {
            }
        });
    }

    /**
     * Not static, so rows can call getString and get_history_details of the enclosing fragment.
     */
    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private final List<Model_get_history.Data> washes;

        HistoryAdapter(List<Model_get_history.Data> washes) {
            // Kept by reference. Null is allowed and counts as no rows.
            this.washes = washes;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_history, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Model_get_history.Data wash = washes.get(position);
            holder.date.setText(wash.getInvoiceDate());
            holder.service.setText(wash.getServiceName());
            // The vehicle comes as "model/make/plate".
            holder.vehicle.setText(wash.getVehicle().replace("/", " "));
            holder.location.setText(wash.getLocationName());
            // The total is formatted through the dollars string resource.
            holder.total.setText(getString(R.string.dollars, wash.getTotal()));
            holder.itemView.setOnClickListener(v -> get_history_details(wash.getInvoiceID()));
        }

        @Override
        public int getItemCount() {
            return washes != null ? washes.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per inflated row and reused when the row is rebound.
             */
            TextView date, service, vehicle, location, total;

            ViewHolder(View view) {
                super(view);
                date = view.findViewById(R.id.txt_history_date);
                service = view.findViewById(R.id.txt_history_service);
                vehicle = view.findViewById(R.id.txt_history_vehicle);
                location = view.findViewById(R.id.txt_history_location);
                total = view.findViewById(R.id.txt_history_total);
            }
        }
    }
}
