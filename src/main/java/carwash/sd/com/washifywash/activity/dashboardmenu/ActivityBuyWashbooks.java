/*
 * Loads washbooks through the shared Repository and lists those whose wash number is above one in
 * a RecyclerView. A spinner shows while loading, and a blank image shows when nothing qualifies.
 * onCreate sets up the title bar and the list. init_widget must run before any view field is used,
 * because it looks those fields up and starts the spinner. getWashBooks then fills the list from
 * the success callback, or shows an error dialog from the failure callback.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.adapter.WashBookAdapter;
import carwash.sd.com.washifywash.model.model_data.WashBook;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class ActivityBuyWashbooks extends ParentWashifyActivity{

    List<WashBook> washes;
    private WashBookAdapter adapter;
    ImageView blank;
    RecyclerView recyclerView;
    CircularProgressView progressView;

    SaveData saveData;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuywashes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        saveData = new SaveData(getApplicationContext());

        init_widget();
        // The blank image stays hidden until the load finishes, so the empty state does not flash
        // while the spinner runs.
        blank.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // washes is still null here; the list is created and filled only once the repository
        // answers, and a fresh adapter is set at that point.
        adapter = new WashBookAdapter(getApplicationContext(), ActivityBuyWashbooks.this,washes);
        recyclerView.setAdapter(adapter);

        getWashBooks();
    }

    public void init_widget(){
        gson = new GsonBuilder().create();
        blank = findViewById(R.id.no_available);
        recyclerView = findViewById(R.id.recycler_view);

        progressView= findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    public void getWashBooks(){
        Repository repository = Repository.getInstance(this);
        repository.getWashbooks(
                objs -> {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    // Items are added to the existing list rather than replacing it, so another
                    // successful load in the same activity adds to what is already shown.
                    if (washes == null) {
                        washes = new ArrayList<>();
                    }
                    // only washbooks with more than one wash are listed
                    for (WashBook item : objs) {
                        // A wash number that is missing or not an integer leaves washNo at 0. For
                        // example, "abc" or null is dropped along with "1", while "5" is kept.
                        int washNo = 0;
                        try {
                            washNo = Integer.parseInt(item.getWashNumber());
                        } catch(Throwable t) {}
                        if (washNo > 1) {
                            washes.add(item);
                        }
                    }
                    recyclerView.setAdapter(new WashBookAdapter(getApplicationContext(), ActivityBuyWashbooks.this, washes));
                    adapter.notifyDataSetChanged();

                    // With exactly one item neither branch runs, and the blank image keeps its
                    // earlier state, which is hidden from onCreate.
                    if (recyclerView.getAdapter().getItemCount()>1){
                        blank.setVisibility(View.GONE);
                    }
                    else if (recyclerView.getAdapter().getItemCount()==0){
                        blank.setVisibility(View.VISIBLE);
                    }
                },
                ex -> {
                    // The spinner is stopped on failure too, so it does not keep running behind
                    // the error dialog.
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    Log.e(this.getClass().getSimpleName(),"Failed to load washbooks", ex);
                    showPopupMessage(getString(R.string.error_failed_load_washbooks));
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
