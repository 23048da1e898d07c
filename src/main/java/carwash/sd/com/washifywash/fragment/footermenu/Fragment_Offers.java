/*
 * Shows the customer's offers in a RecyclerView and keeps the footer offers badge in step with
 * them. onCreateView inflates the layout, registers with the default EventBus, starts the spinner
 * and calls get_offers. get_offers posts the saved server, customer and company IDs through
 * Retrofit. Its callback then does one of three things: it shows a toast, it shows the empty-state
 * views, or it builds a Wash_Offers_Adapter and passes the first item's unseen count to MainMenu.
 * A Db_Update event whose message is "update" repeats the request, but only while the fragment
 * stays registered, which ends when onPause unregisters it.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.adapter.Wash_Offers_Adapter;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_Offers_Data;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Offers extends Fragment
{

    /**
     * The same instance that EventBus.getDefault() returns, which is the one register and
     * unregister use below.
     */
    EventBus myEventBus;
    /**
     * Supplies the permanent IDs sent with each offers request and stores the badge count that
     * MainMenu shows.
     */
    SaveData saveData;
    Gson gson;


    /**
     * Holds the data list from the latest successful answer, and the adapter is built over it.
     */
    List<Model_Offers_Data> listoffers;

    RecyclerView OfferList;
    RecyclerView recyclerView;

    /**
     * Empty-state image and text. Both are hidden at start and shown when the status is 0 or the
     * list comes back empty.
     */
    ImageView blank;
    TextView InfoTxt;

    CircularProgressView progressView;

    public Fragment_Offers()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the layout_ attributes on the XML root are not resolved against
        // container.
        View rootView = inflater.inflate(R.layout.fragment_fragment__offers, null);
        myEventBus = EventBus.getDefault();
        // Registered here and unregistered in onPause. So onEvent only runs between view creation
        // and the next pause, and a plain resume does not register again.
        EventBus.getDefault().register(this);

        saveData= new SaveData(getContext());

        // Must run before get_offers, because init_widget creates the gson that get_offers uses
        // for its log line and for reading the answer.
        init_widget(rootView);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);

        // The spinner is hidden when the answer comes or the call fails.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        // Add and remove animations each run for 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setNestedScrollingEnabled(false);

        // First load, started while the spinner is already running.
        get_offers();

        // Sets MainMenu's static field to the offers value before the view is handed back.
        MainMenu.fragment_selected="offers_selected";
        return rootView;
    }

    /**
     * Creates the Gson instance and hides both empty-state views until an answer says there is
     * nothing to show.
     */
    public void init_widget(View view)
    {
        gson = new GsonBuilder().create();

        blank=(ImageView) view.findViewById(R.id.no_available);
        blank.setVisibility(View.GONE);
        InfoTxt=(TextView) view.findViewById(R.id.info);
        InfoTxt.setVisibility(View.GONE);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        setTitle();
    }

    /**
     * Replaces the title layout only when the action bar already has a custom view, and otherwise
     * leaves the bar unchanged. The back arrow pops the fragment back stack at once.
     */
    private void setTitle()
    {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            if (activity.getSupportActionBar() != null)
            {
                if(activity.getSupportActionBar().getCustomView() != null) {
                    activity.getSupportActionBar().setHomeButtonEnabled(false);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    activity.getSupportActionBar().setCustomView(R.layout.title_fragment);
                    TextView toolbarTitle = activity
                            .getSupportActionBar()
                            .getCustomView()
                            .findViewById(R.id.title_tv);
                    toolbarTitle.setText(getString(R.string.offers_promotions));
                    ImageView back_imageView = activity
                            .getSupportActionBar()
                            .getCustomView()
                            .findViewById(R.id.back_buton);
                    back_imageView.setOnClickListener(view1 -> activity.getSupportFragmentManager().popBackStackImmediate());
                }
            }
        }
    }

    /**
     * Sends one asynchronous request through the API client that carries no token. Retrofit on
     * Android delivers the callback on the main thread, so the callback touches views directly. A
     * reload while a request is pending sends a second request, and whichever answer arrives last
     * sets the adapter.
     */
    public void get_offers()
    {
        API api = APIClient.getApiNoToken();

        SendBasicInformation sendOffersData=new SendBasicInformation();
        sendOffersData.setServerID(saveData.getPermanentServerID());
        sendOffersData.setCustomerID(saveData.getPermanentCustomerID());
        sendOffersData.setCompanyID(saveData.getPermanentCompanyID());
        sendOffersData.setKey(Links.Secretkey);

        System.out.println("Send_OffersData:" + gson.toJson(sendOffersData));

        Call<Model_Offers> call=api.getOffers(sendOffersData);
        call.enqueue(new Callback<Model_Offers>()
        {
            @Override
            public void onResponse(Call<Model_Offers> call, Response<Model_Offers> response)
            {
                // The spinner is stopped before the isAdded check, so it is hidden even when the
                // answer is then dropped.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                // A tab switch may have replaced this fragment before the answer came.
                if (!isAdded()) return;

                // Gson writes a null body as the text "null". Retrofit's body() is null for a
                // non-2xx response, so this branch catches any answer without a parsed body.
                if(gson.toJson(response.body()).equalsIgnoreCase("null"))
                {
                    Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The status is compared as its Gson JSON text, and a value that serializes to
                    // 0 means there are no offers. The message is also run through toJson before
                    // it is toasted.
                    if(gson.toJson(response.body().getStatus()).equalsIgnoreCase("0"))
                    {
                        blank.setVisibility(View.VISIBLE);
                        InfoTxt.setVisibility(View.VISIBLE);

                        Toast.makeText(getContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        listoffers=response.body().getData();

                        // Each reload builds a new adapter over the new list instead of updating
                        // the old one.
                        RecyclerView.Adapter adapter = new Wash_Offers_Adapter(getContext(),listoffers);
                        recyclerView.setAdapter(adapter);

                        /*initialize the footer offers badge*/
                        if(!response.body().getData().isEmpty()) {
                            // The unseen count is read from the first item only. parseInt throws
                            // NumberFormatException unless the value is plain digits.
                            int countNotSeen = Integer.parseInt(response.body().getData().get(0).getCountNotSeen());
                            onUnreadOffersUpdate(countNotSeen);
                        }

                        // More than one item hides the empty-state views and zero items shows
                        // them. Exactly one item leaves them as the previous steps set them.
                        if (recyclerView.getAdapter().getItemCount()>1)
                        {
                            blank.setVisibility(View.GONE);
                            InfoTxt.setVisibility(View.GONE);
                        }
                        else if (recyclerView.getAdapter().getItemCount()==0)
                        {
                            blank.setVisibility(View.VISIBLE);
                            InfoTxt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Offers> call, Throwable t)
            {
                // As in onResponse, the spinner stops even if the fragment is no longer added.
                progressView.stopAnimation();
                progressView.setVisibility(View.GONE);
                if (!isAdded()) return;
                Toast.makeText(getContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Saves the count and asks MainMenu to redraw its badge. Under any other host activity nothing
     * is saved.
     */
    private void onUnreadOffersUpdate(int countNotSeen) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity instanceof MainMenu){
            saveData.SaveBadgeOfferNo(countNotSeen);
            ((MainMenu) activity).updateBadge();
        }
    }

    /**
     * A Db_Update whose message is "update", in any letter case, reloads the list, and any other
     * message is ignored. getMessage must not return null.
     */
    @Subscribe
    public void onEvent(Db_Update db_update)
    {
        if(db_update.getMessage().equalsIgnoreCase("update"))
        {
            get_offers();
        }
    }

    @Override
    public void onPause()
    {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Keeps the soft keyboard hidden each time the offers screen comes back to the front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
    }
}
