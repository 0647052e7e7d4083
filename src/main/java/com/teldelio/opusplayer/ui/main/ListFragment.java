/*
 * Scans the device's external storage for .opus files and lists them on one tab page. onCreateView
 * prepares the RecyclerView and an empty listItems, then starts bgTask. In bgTask, onPreExecute
 * shows a wait dialog, doInBackground walks the storage tree with Search_Dir, which appends a
 * ListItem for each match, and onPostExecute closes the dialog and attaches a ListAdapter over the
 * collected items. The adapterInterface given to the constructor is handed on to that ListAdapter.
 */
package com.teldelio.opusplayer.ui.main;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.opusplayer.AdapterInterface;
import com.teldelio.opusplayer.Ads;
import com.teldelio.opusplayer.ListAdapter;
import com.teldelio.opusplayer.ListItem;
import com.teldelio.opusplayer.R;
import com.teldelio.opusplayer.databinding.FragmentMainBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;
    private FragmentMainBinding binding;
    RecyclerView recyclerView;
    List<ListItem> listItems, listItemsFav;
    ListAdapter adapter;
    AlertDialog dialogAlert;
    AdapterInterface adapterInterface;
    Ads ads;
    public ListFragment(AdapterInterface adapterInterface, Ads ads)
    {
        this.adapterInterface=adapterInterface;
        this.ads=ads;
    }

    /**
     * Used when the system recreates the page, as after rotation. No page is handed in, so a
     * favorite added from this page then refreshes none.
     */
    public ListFragment()
    {
        this(null, new Ads());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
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
        // The list must exist before the task starts because Search_Dir appends to it, and each
        // new view starts the scan from an empty list.
        listItems = new ArrayList<>();
        getAudiosList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void getAudiosList() {

        new bgTask().execute();
    }

    private class bgTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            File file = null;
            // Any exception during the scan is swallowed, so the page still shows whatever files
            // were found before the failure.
            try {
                // The walk starts at the root of the primary external storage directory.
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                Search_Dir(file);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Please wait...");
            builder.setTitle("Loading files");
            dialogAlert = builder.create();
            dialogAlert.setCancelable(false); // user has to wait for the scan to finish
            dialogAlert.show();
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The page may be gone by the time the scan ends; then there is nothing to show.
            if (!isAdded()) {
                return;
            }
            dialogAlert.dismiss();
            // The adapter is built only after the whole scan has finished, so it receives the
            // complete list in one go.
            adapter = new ListAdapter(ads, listItems, getContext(), adapterInterface);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Walks the tree depth first: each subdirectory is searched fully before the loop moves on to
     * the rest of the current folder, so a folder's matches appear in sequence within its parent's
     * entries.
     */
    public void Search_Dir(File dir) {
        String opusPattern = ".opus";

        File listFile[] = dir.listFiles();

        // listFiles returns null for a folder that cannot be listed, so such folders are skipped
        // instead of stopping the scan.
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    Search_Dir(listFile[i]);
                } else {
                    // The match is a case-sensitive suffix test: "song.opus" is listed, while
                    // "song.OPUS" is not.
                    if (listFile[i].getName().endsWith(opusPattern)) {

                        // Gives an abbreviated month name, two-digit day and four-digit year in
                        // the default locale and time zone; a new formatter is made for each
                        // matching file.
                        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
                        String dateString = formatter.format(listFile[i].lastModified());
                        ListItem item = new ListItem(
                                listFile[i].getName(),
                                dateString,
                                listFile[i].getAbsolutePath());

                        listItems.add(item);
                    }
                }
            }
        }
    }

}
