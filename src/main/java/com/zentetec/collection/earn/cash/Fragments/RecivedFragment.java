package com.zentetec.collection.earn.cash.Fragments;

import android.support.v4.app.Fragment;

public class RecivedFragment extends Fragment {
}
