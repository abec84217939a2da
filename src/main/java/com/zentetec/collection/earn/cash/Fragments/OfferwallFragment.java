/*
 * Shows a fixed offerwall screen. onCreateView only inflates fragment_offerwall without attaching
 * it to the container, and the fragment keeps no state.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cash.world.app.earn.R;

public class OfferwallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offerwall, container, false);
    }
}
