/*
 * Shows the favorites stored in the app's Database as a list on one tab page. onCreateView
 * inflates the layout, sets up the RecyclerView and then calls getFavoritesList, which copies
 * every favorite row into ListItems and installs a fresh FavoritesAdapter over them.
 * getFavoritesList is public so that the pager adapter can call it again when favorites change,
 * and each call rebuilds the list from the database. It uses the recyclerView field, so it must
 * run only after onCreateView has set that field.
 */
package com.teldelio.opusplayer.ui.main;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.opusplayer.AdapterInterface;
import com.teldelio.opusplayer.Ads;
import com.teldelio.opusplayer.Database;
import com.teldelio.opusplayer.FavoritesAdapter;
import com.teldelio.opusplayer.ListItem;
import com.teldelio.opusplayer.R;
import com.teldelio.opusplayer.databinding.FragmentMainBinding;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private FragmentMainBinding binding;
    RecyclerView recyclerView;
    List<ListItem> listItems, listItemsFav;
    FavoritesAdapter adapter;
    AdapterInterface adapterInterface;
    Ads ads;
    public FavoritesFragment(AdapterInterface adapterInterface, Ads ads)
    {
       this.adapterInterface=adapterInterface;
        this.ads=ads;
    }

    /** Used when the system recreates the page, as after rotation. */
    public FavoritesFragment()
    {
        this(null, new Ads());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // With no arguments bundle the page index stays 1; otherwise the stored section number is
        // used, and getInt yields 0 if that key is missing.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        recyclerView = root.findViewById(R.id.animalListRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getFavoritesList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // itself stays alive.
        binding = null;
    }

    public void getFavoritesList() {
        // A new list on every call keeps repeated refreshes from piling up duplicate entries.
        listItemsFav= new ArrayList<>();
        Database db = new Database(getContext());
        Cursor f = db.get_favorites();
        if (f.getCount()>0)
        {
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and stops after the last.
            while (f.moveToNext()) {

                // Columns 1 to 3 fill the same three constructor slots that ListFragment fills
                // with file name, modified date and path; column 0 is not read.
                ListItem item = new ListItem(
                        f.getString(1),
                        f.getString(2),
                        f.getString(3));

                listItemsFav.add(item);
            }
        }
        // Both are closed only after every row has been copied into ListItems, so the list no
        // longer depends on the cursor.
        f.close();
        db.close();
        // Replacing the adapter, rather than updating the old one, is what makes a refresh show
        // the current database contents.
        adapter = new FavoritesAdapter(ads, listItemsFav, getContext());
        recyclerView.setAdapter(adapter);
    }
}
