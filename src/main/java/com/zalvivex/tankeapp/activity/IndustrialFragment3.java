/*
 * Shows a screen with a back control and a settings icon. Each one only sends a broadcast, "back1"
 * or "setting1", for a registered receiver to act on, and the fragment keeps no other state.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalvivex.tankeapp.R;

public class IndustrialFragment3 extends Fragment {
    ImageView scankitBack;
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_industrial3, null);
        scankitBack = view.findViewById(R.id.scankit_back);
        view.findViewById(R.id.scankit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so receivers react to the action string alone.
                getActivity().sendBroadcast(new Intent("back1"));
            }
        });

        view.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the back control, this sends only the action, with no data attached.
                getActivity().sendBroadcast(new Intent("setting1"));
            }
        });
        return view;
    }
}
