package com.zalvivia.formobile.emailchecker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvivia.formobile.R;

/** The page after the breach list: what to do about the breaches, and a button that closes the screen. */
public class Fragment2 extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_checker4, container, false);
        view.findViewById(R.id.btn_done).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
