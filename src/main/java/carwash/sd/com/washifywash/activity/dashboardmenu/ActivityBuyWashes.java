/*
 * Shows purchasable washes from the shared Repository in a RecyclerView. Two boolean intent extras
 * can narrow the list to single washes or to multi-wash washbooks. onCreate reads the extras
 * first, because the title and the later filtering depend on them, then sets up the list and the
 * FAQ link. getWashBooks sorts the loaded items, and displayWashesList then filters and shows
 * them. If the load fails, the spinner stops and an error dialog appears instead.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityBuyWashes extends ParentWashifyActivity {
    /**
     * These are intent extra keys; pass either one as a boolean to choose what is listed.
     */
    public static final String ARG_SHOW_SINGLE_WASHES = "show single washes";
    public static final String ARG_SHOW_WASHBOOKS = "show washbooks";

    private List<WashBook> washes;
    private WashBookAdapter adapter;

    private ImageView blank;
    private RecyclerView recyclerView;
    private LinearLayout layoutWashes;
    private CircularProgressView progressView;

    private boolean showSingleWashes;
    private boolean showWashbooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processExtras();
        setContentView(R.layout.activity_buy_washes);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebuywashes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // Only the washbooks-only mode gets its own title; every other mode keeps the title from
        // the custom layout.
        if (showWashbooks && !showSingleWashes) {
            TextView tv = getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
            if (tv != null) {
                tv.setText(R.string.title_buy_wash_book);
            }
        }

        new SaveData(getApplicationContext());

        initWidget();
        blank.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new WashBookAdapter(getApplicationContext(), ActivityBuyWashes.this, washes);
        recyclerView.setAdapter(adapter);

        TextView faqView = findViewById(R.id.faq_button);
        if (faqView != null) {
            // The FAQ link is optional in the layout, so a missing faq_button is skipped.
            faqView.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityFaq.class)));
        }

        getWashBooks();
    }

    private void processExtras() {
        Bundle extras = getIntent().getExtras();
        // If either key is present, a missing one reads as false; for example, an intent carrying
        // only ARG_SHOW_WASHBOOKS = true lists washbooks only. With no extras at all, both kinds
        // are shown.
        if (extras != null && (extras.containsKey(ARG_SHOW_SINGLE_WASHES) || extras.containsKey(ARG_SHOW_WASHBOOKS))) {
            showSingleWashes = extras.getBoolean(ARG_SHOW_SINGLE_WASHES, false);
            showWashbooks = extras.getBoolean(ARG_SHOW_WASHBOOKS, false);
        } else {
            // default show all
            showSingleWashes = true;
            showWashbooks = true;
        }
    }

    /**
     * This must run before any view field is used in onCreate; it also starts the spinner that
     * displayWashesList or the error callback later stops.
     */
    public void initWidget() {
        blank = findViewById(R.id.no_available);
        recyclerView = findViewById(R.id.recycler_view);
        layoutWashes = findViewById(R.id.layout_washes);
        progressView= findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    public void getWashBooks(){
        Repository repository = Repository.getInstance(this);
        repository.getWashbooks(
                objs -> {
                    // The loaded list becomes the field and is sorted in place before it is
                    // displayed.
                    this.washes = objs;
                    // service ID "0" goes first, the rest by sorting order
                    Collections.sort(this.washes, (washbook1, washbook2) -> {
                        if (washbook1.getServiceID().equals("0"))
                            return -1;
                        else if (washbook2.getServiceID().equals("0"))
                            return 1;
                        else {
                            return washbook1.getSortingOrder().compareTo(washbook2.getSortingOrder());
                        }
                    });
                    displayWashesList();
                },
                ex -> {
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);
                    Log.e(this.getClass().getSimpleName(),"Failed to load washbooks", ex);
                    showPopupMessage(getString(R.string.error_failed_load_washbooks));
            });
    }

    private void displayWashesList() {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);

        // Filtering only runs when one of the two kinds is turned off; with both on, the sorted
        // list is shown unchanged.
        if (!showWashbooks || !showSingleWashes) {
            filterWashbookList();
        }

        recyclerView.setAdapter(new WashBookAdapter(getApplicationContext(), ActivityBuyWashes.this, washes));
        adapter.notifyDataSetChanged();

        // At exactly one item neither branch runs, so layout_washes keeps its layout visibility
        // and blank stays hidden from onCreate.
        if (recyclerView.getAdapter().getItemCount() > 1){
            if (layoutWashes != null) {
                layoutWashes.setVisibility(View.VISIBLE);
            }
            blank.setVisibility(View.GONE);
        } else if (recyclerView.getAdapter().getItemCount() == 0){
            blank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps only multi-wash items in washbooks-only mode and only single-wash items in single-wash
     * mode, then replaces the field with the new list. If both flags are false, neither branch
     * matches and the result is empty, so the blank image is shown.
     */
    private void filterWashbookList() {
        List<WashBook> filteredList = new ArrayList<>();

        for (WashBook washbook : washes) {
            if (showWashbooks && !showSingleWashes) {
                if (washbook.hasMultipleWashes()) {
                    filteredList.add(washbook);
                }
            } else if (showSingleWashes && !showWashbooks) {
                if (!washbook.hasMultipleWashes()) {
                    filteredList.add(washbook);
                }
            }
        }

        this.washes = filteredList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
