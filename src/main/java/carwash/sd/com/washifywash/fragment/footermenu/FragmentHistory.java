package carwash.sd.com.washifywash.fragment.footermenu;

import androidx.fragment.app.Fragment;

/** Not written yet: a placeholder so that its callers compile. */
public class FragmentHistory extends Fragment {
}
