/*
 * Shows a screen whose only populated control is a spinner holding a single "25-Miles" option (id
 * "1"), and turns drawer swiping off.
 */
package com.solrato.drawerfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.AdapterSpinner;
import com.solrato.adapter.itemproperty.SpinnerMiles;

import java.util.ArrayList;

public class FragmentBlankGoogle extends Fragment {
    private Spinner spinnerMiles;
/**
 * This list outlives the fragment's view, so it is refilled each time the view is created.
 */
private ArrayList<SpinnerMiles> milesList=new ArrayList<>();
    public FragmentBlankGoogle() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_blank_google, null);
        // The spinner is found under the layout id spinnerPayment.
        spinnerMiles=(Spinner)rootView.findViewById(R.id.spinnerPayment);
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        // Clearing first keeps the spinner at one option when the view is recreated, instead of
        // adding a duplicate "25-Miles" entry.
        milesList.clear();
        SpinnerMiles miles25=new SpinnerMiles();
        miles25.setId("1");
        miles25.setLabel("25-Miles");
        milesList.add(miles25);
        spinnerMiles.setAdapter(new AdapterSpinner(SolraTo.getActivityInstance(),milesList));
        return rootView;
    }

}
