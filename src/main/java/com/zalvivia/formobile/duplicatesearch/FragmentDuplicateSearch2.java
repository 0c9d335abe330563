/*
 * Shows the duplicate groups a search found, with their total size and a delete button whose
 * action the host supplies. onCreateView builds the list with a DuplicateListAdapter. The host
 * then calls fillList with the result, setOnDeleteListener for the button, and toDelete to read
 * back the files chosen in the adapter. Each of these uses views made in onCreateView, so they
 * must come after it.
 */
package com.zalvivia.formobile.duplicatesearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.StorageUtils;

import java.io.File;
import java.util.List;

public class FragmentDuplicateSearch2 extends Fragment {
    private RecyclerView recyclerView;
    private DuplicateListAdapter adapter;
    private TextView tvSize;
    private Button btnDelete;


    public void fillList(StorageUtils.CleanResult cleanResult) {
        // Divides by 1,000,000, which gives decimal megabytes. For whole-number byte counts the
        // division truncates, so 2,500,000 bytes shows as "2MB".
        tvSize.setText(cleanResult.bytes / (1000 * 1000) + "MB");

        // The adapter takes the groups as they are, and any selection the user makes is later read
        // back from it by toDelete.
        adapter.setData(cleanResult.groups);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duplicate_search2,container,false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Whenever the layout has a toolbar, the host must be a DuplicateSearch1Activity, or the
        // cast throws.
        if (toolbar != null) {
            ((DuplicateSearch1Activity) getActivity()).setSupportActionBar(toolbar);
            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        tvSize = view.findViewById(R.id.tv_total_size);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DuplicateListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        btnDelete = view.findViewById(R.id.btn_delete);
        return view;
    }
    /**
     * Needs onCreateView to have run, since btnDelete is found there.
     */
    public void setOnDeleteListener(View.OnClickListener listener) {
        btnDelete.setOnClickListener(listener);
    }
    public List<File> toDelete() {
        return adapter.toDelete();
    }
}
