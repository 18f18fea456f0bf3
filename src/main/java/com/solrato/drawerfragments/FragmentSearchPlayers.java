/*
 * Collects player search criteria and lists the players the server returns. When Search is
 * clicked, jsonClick empties the list and packs first name, last name, city, the selected state
 * and zip code into one "data" parameter for a MyLoader request. MyLoader then calls
 * beforeLoading, which shows the activity's loader, and later afterLoadComplete, which hides it
 * and branches on the response code. On success the returned list is kept in result, and
 * initilizeSearchList appends each item to the adapter.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterSearchPlayers;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSearchPlayers extends Fragment implements View.OnClickListener, ILoadListener, IConstant {
    private ListView lstPlayers;
    private AdapterSearchPlayers adapter;
    /**
     * Holds the list from the latest successful response. It is replaced on each success and read
     * only by initilizeSearchList.
     */
    private ArrayList<MapListing> result;
    private Button btnSearch;
    private EditText txtFname, txtLname, txtCity, txtZipCode;
    private Spinner txtState;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because no parent is passed, layout parameters declared on the root element of the XML
        // are not applied to rootView.
        View rootView = inflater.inflate(R.layout.fragment_search_players, null);
        txtFname = (EditText) rootView.findViewById(R.id.txtFname);
        txtLname = (EditText) rootView.findViewById(R.id.txtLname);
        txtState = (Spinner) rootView.findViewById(R.id.txtState);
        txtCity = (EditText) rootView.findViewById(R.id.txtCity);
        txtZipCode = (EditText) rootView.findViewById(R.id.txtZipcode);
        // Spinner entries come from the state_arrays resource. jsonClick later turns the selected
        // entry into text with String.valueOf.
        ArrayAdapter<CharSequence> txtStateAdapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.state_arrays, R.layout.custom_styled_spinner);

        txtState.setAdapter(txtStateAdapter);

        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        lstPlayers = (ListView) rootView.findViewById(R.id.lstPlayers);
        lstPlayers.requestLayout();
        // The adapter starts with an empty list, and rows are added only by initilizeSearchList
        // after a successful response.
        adapter = new AdapterSearchPlayers(getActivity().getBaseContext(), new ArrayList<MapListing>());
        lstPlayers.setAdapter(adapter);

        // Turns off drawer swiping while this screen is being built.
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only btnSearch registers this listener, so clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.btnSearch:
                jsonClick();
                break;
        }
    }

    @Override
    public void beforeLoading() {
        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);

    }

    @Override
    public void afterLoadComplete(ResponseParser response) {
        // Hiding the loader is wrapped in a try so that a failed cast or lookup does not stop the
        // response from being handled.
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        } catch (Exception e) {

        }
        // A null response or a code of -1 is dropped without any message, leaving the list empty
        // because jsonClick already cleared it.
        if (response != null && response.getResponseCode() != -1) {
            switch (response.getResponseCode()) {
                case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
                    Toast.makeText(SolraTo.getActivityInstance(), "no data found", Toast.LENGTH_SHORT).show();
                    break;
                case IResponseCode.RESPONSE_SUCCESS:
                    // The cast is unchecked; it depends on the parser returning an ArrayList of
                    // MapListing for a SEARCH_PLAYERS request.
                    result = (ArrayList<MapListing>) response.getResponse();
                    // An exception while filling the list is only printed, so any rows already
                    // added before it stay visible.
                    try{
                    initilizeSearchList();
                    }catch (Exception e) {
                    	e.printStackTrace();
                    }
                    break;
                case IResponseCode.RESPONSE_ERROR:
                    Toast.makeText(SolraTo.getActivityInstance(), "Error", Toast.LENGTH_SHORT).show();
                    break;
                case IResponseCode.RESPONSE_SESSION:
                    Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        }
    }

    public void jsonClick() {
        // Clears the previous results before any request starts, so a no-data, error or offline
        // outcome leaves an empty list.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<>();
            // When nothing is selected in the spinner, String.valueOf(null) sends the literal text
            // "null" as the state.
            param.put("data", jsonUtils.toSearchPlayers(txtFname.getText().toString(), txtLname.getText().toString(),
                    txtCity.getText().toString(), String.valueOf(txtState.getSelectedItem()), txtZipCode.getText().toString()));
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.SEARCH_PLAYERS);
            loader.startLoading(CommonUtils.URL_JSON, param);
        } else {
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
        }
    }


    private void initilizeSearchList() {
        // A null or empty result adds nothing and leaves the adapter as jsonClick cleared it.
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                MapListing property = result.get(i);
                adapter.add(property);
                Log.d("~!~!~!", property.getFullName() + " (" + property.getMapDistance() + " miles)");

            }
            // The adapter is notified once, after all rows have been added, rather than after each
            // add.
            adapter.notifyDataSetChanged();
        }

    }


}
