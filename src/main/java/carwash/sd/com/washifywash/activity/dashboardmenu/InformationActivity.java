/*
 * Builds a read-only page from two string resources that each subclass fixes in its constructor.
 * The title goes into a custom action-bar view and the text into the page body. The up arrow
 * finishes the activity.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;

/**
 * A page of information: its title in the bar and its text, both from string resources.
 */
public abstract class InformationActivity extends ParentWashifyActivity {

    /**
     * Set once by the subclass constructors, which take no arguments because Android creates
     * activities that way, and read only in onCreate.
     */
    private final int titleRes, textRes;

    protected InformationActivity(int titleRes, int textRes) {
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // setDisplayOptions replaces every display flag, so the up arrow must be enabled after it,
        // as below; the custom view must be set before getCustomView is read.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlefaq);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        title.setText(titleRes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        TextView text = (TextView) findViewById(R.id.info_text);
        text.setText(textRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
