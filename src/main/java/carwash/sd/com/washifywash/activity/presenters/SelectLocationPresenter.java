/*
 * Drives ActivitySelectLocation by using Repository to load the company's states, then the
 * locations of a chosen state, and then saving the chosen location. Loading starts in the
 * constructor. statesList and locationsList hold the latest results, which the selector clicks
 * hand to the view, and selectedLocation holds the id that submit sends. Each repository call
 * shows progress and hides it again on success or error, and errors appear as popup messages.
 */
package carwash.sd.com.washifywash.activity.presenters;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.intro.ActivitySelectLocation;
import carwash.sd.com.washifywash.model.LocationByState;
import carwash.sd.com.washifywash.model.model_data.State;

import java.util.List;

public class SelectLocationPresenter {

    private Repository repository;
    private ActivitySelectLocation view;
    private List<State> statesList;
    private List<LocationByState> locationsList;
    private String selectedLocation;

    public SelectLocationPresenter(ActivitySelectLocation view) {
        this.view = view;
        this.repository = Repository.getInstance(view);
        start();
    }

    private void start() {
        loadStates();
    }

    private void loadStates() {
        view.showProgress(true);

        repository.getCompanyStates(states -> {
            this.statesList = states;
            // When there is a single state, it is chosen automatically: its locations load and its
            // name is shown. With several states the user picks one, and with none only the
            // progress indicator is hidden.
            if(statesList.size() == 1){
                onStateSelected(statesList.get(0).getKey());
                view.setSelectedState(statesList.get(0).getName());
            }
            view.showProgress(false);
        }, error -> {
            view.showProgress(false);
            view.showPopupMessage(error.getMessage());
        });
    }

    public void onStateSelected(String stateKey) {
        view.showProgress(true);

        // Each selection replaces locationsList; the location selector is enabled only after a
        // successful load, and any earlier selectedLocation is kept.
        repository.getLocationsByState(stateKey, locations -> {
            this.locationsList = locations;
            view.enableLocationSelector(true);
            view.showProgress(false);
        }, error -> {
            view.showProgress(false);
            view.showPopupMessage(error.getMessage());
        });
    }

    public void onLocationSelected(LocationByState location) {
        // A null location clears the selection and disables the submit button.
        if (location != null) {
            selectedLocation = location.getLocationId();
            view.showSelectedLocation(location.getLocationName());
            view.setBtnEnabled(true);
        } else {
            selectedLocation = null;
            view.showSelectedLocation("");
            view.setBtnEnabled(false);
        }
    }

    public void onStatesInputClicked(){
        // Passes statesList as it stands, which is null until the states load succeeds;
        // locationsList below behaves the same way.
        view.showStateSelector(statesList);
    }

    public void onAddressInputClicked(){
        view.showAddressSelector(locationsList);
    }

    public void onSubmitBtnClicked(){
        // Submit does nothing until a location is chosen; the id is saved on the view and the next
        // screen opens only when the repository reports success.
        if(selectedLocation != null){
            view.showProgress(true);
            repository.setCustomerLocation(selectedLocation, success -> {
                view.showProgress(false);
                if(success) {
                    view.saveSelectedLocationId(selectedLocation);
                    view.showNextScreen();
                } else {
                    view.showPopupMessage(view.getString(R.string.error_failed_set_location));
                }
            }, error -> {
                view.showProgress(false);
                view.showPopupMessage(error.getMessage());
            });
        }
    }
}
