/*
 * Shows a static blank layout and turns off drawer swiping while it is displayed; no data is
 * loaded.
 */
package com.solrato.drawerfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrato.SolraTo;
import com.solrato.R;

public class FragmentBlankView extends Fragment {
    public FragmentBlankView() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        // A null parent means the layout root's XML layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_blank, null);
    }

}
