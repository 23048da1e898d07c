/*
 * Holds the generic list picker used for the state and city fields. onCreateView builds a
 * transparent, untitled dialog. onActivityCreated wires the cancel button, the filter box and a
 * RecyclerView whose ListItemsAdapter reports taps through a wrapper that closes the dialog before
 * calling the caller's listener. Typing in the filter replaces the adapter's items with the
 * matching subset.
 */
package carwash.sd.com.washifywash.activity.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.adapter.ListItemsAdapter;
import carwash.sd.com.washifywash.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick-one list dialog with a name filter. The items, the current selection and the listener all
 * come in through the constructor; one recreated by the system has none and closes.
 */
public class ListDialogFragment<T extends ListItem> extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);

        if(getDialog() != null) {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens while the view is being created.
            if(getDialog().getWindow() != null) {
                // Transparent window background
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Removes title bar
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        return view;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T object);
    }

    private final List<T> items;
    private final String selectedItem;
    /**
     * Raw type so it can be called from the wrapper in onActivityCreated; it is null only on the
     * no-argument path.
     */
    private final OnItemSelectedListener itemSelectedListener;
    /**
     * Set in onActivityCreated; the filter reads the adapter back from it.
     */
    private RecyclerView listRv;
    private boolean hideSearch;

    public static final String TAG = "ListDialogFragment";

    public ListDialogFragment(List<T> items, String selectedItem, OnItemSelectedListener<T> itemSelectedListener) {
        super();
        this.items = items;
        this.selectedItem = selectedItem;
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * The system recreates a dialog that was showing with this constructor, after a rotation or
     * when the process is restored. It has no items or listener then, so it closes at once.
     */
    public ListDialogFragment() {
        this(null, null, null);
    }

    /**
     * Must be called before the dialog's view is set up, since the flag is only read in
     * onActivityCreated; it hides both the filter box and the cancel button.
     */
    public void hideSearch() {
        hideSearch = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated instance has no listener, so it closes instead of showing an empty list.
        if (itemSelectedListener == null) {
            dismiss();
            return;
        }

        TextView cancelButton = (TextView) getView().findViewById(R.id.cancel_btn);
        EditText filterEt = (EditText) getView().findViewById(R.id.search_edittext);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (hideSearch) {
            filterEt.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        // Dismisses first, then forwards the pick, so the caller's code runs with the dialog
        // already closing.
        OnItemSelectedListener newListener = new OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(T object) {
                dismiss();
                itemSelectedListener.onItemSelected(object);
            }
        };

        filterEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listRv = (RecyclerView) getView().findViewById(R.id.list_rv);

        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts with the full list; selectedItem is handed to the adapter unchanged.
        ListItemsAdapter<T> adapter = new ListItemsAdapter<>(items, selectedItem, newListener);
        listRv.setAdapter(adapter);
    }

    private void onSearchTextChanged(String newText) {
        ListItemsAdapter adapter = (ListItemsAdapter) listRv.getAdapter();
        List<T> filteredItems = new ArrayList<>();
        // Empty text restores the full items list.
        if (newText.isEmpty()) {
            if (adapter != null) {
                adapter.updateItems(items);
            }
        } else {
            for (T item : items) {
                // Case-insensitive substring match on the name: typing "ar" keeps both "Arizona"
                // and "Arkansas".
                if (item.getName().toLowerCase().contains(newText.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            if (adapter != null) {
                adapter.updateItems(filteredItems);
            }
        }
    }
}
