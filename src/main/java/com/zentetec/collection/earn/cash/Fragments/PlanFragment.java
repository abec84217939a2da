/*
 * Routes all three clicks through one onClick that switches on the view id, so a new row needs
 * both a listener in onCreateView and a case there. Both rows go through loadFrag.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cash.world.app.earn.R;

/**
 * The Plans page: one row opens the offerwall and one the spin wheel, each pushed over
 * main_frame_container with a back stack entry.
 */
public class PlanFragment extends Fragment implements View.OnClickListener {
    ImageView img_back;
    LinearLayout ll_offerwall, ll_spin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        img_back = view.findViewById(R.id.img_back);
        ll_offerwall = view.findViewById(R.id.ll_offerwall);
        ll_spin = view.findViewById(R.id.ll_spin);
        img_back.setOnClickListener(this);
        ll_offerwall.setOnClickListener(this);
        ll_spin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Pops the most recent back stack entry of the activity's fragment manager,
                // reversing that transaction.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ll_offerwall:
                loadFrag(new OfferwallFragment(), "offerwall", getActivity().getSupportFragmentManager());
                break;
            case R.id.ll_spin:
                loadFrag(new TaskFragment(), "spin", getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // add rather than replace keeps the fragment beneath alive and in place under the new one.
        ft.add(R.id.main_frame_container, f1, name);
        // Every entry is named after the transaction's class rather than the fragment, so all
        // entries pushed here share one name.
        ft.addToBackStack(ft.getClass().getName());
        ft.commit();
    }
}
