/*
 * Shows a full-screen list of reviews loaded from the server, with a back button and the drawer's
 * swipe turned off. onCreateView binds the views, hides the activity's shared loader and calls
 * jsonClick. jsonClick posts a request to CommonUtils.URL_JSON through a MyLoader, with this
 * fragment as the listener. The loader's callbacks then show the loader (beforeLoading), hide it
 * again, and either fill the list through AdapterAllReviews or show the empty-state text
 * (afterLoadComplete). The views are bound before jsonClick is called because those callbacks
 * change their visibility.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterAllReviews;
import com.solrato.adapter.itemproperty.AllOthersReviews;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentAllReviews extends Fragment implements ILoadListener,IConstant {
    private ImageView backButton;
    private ListView list_all_reviews;
    private TextView text_no_reviews;
    private JsonUtils jsonUtils;
    private ArrayList<AllOthersReviews> result;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_all_reviews,null);
        backButton=(ImageView)rootView.findViewById(R.id.backButton);
        list_all_reviews=(ListView)rootView.findViewById(R.id.list_all_reviews);
        text_no_reviews=(TextView)rootView.findViewById(R.id.text_no_reviews);
        // The cast assumes the host is MainActivity; any exception is only printed, so the view is
        // still built and returned.
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Starts the request only after the list and empty-text views are bound, because the load
        // callbacks change them.
        jsonClick();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolraTo.getActivityInstance().onBackPressed();
            }
        });
        // Swiping the drawer open is turned off on this screen; the Nav variant turns it on
        // instead.
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        return rootView;
    }

    @Override
    public void beforeLoading() {
        try
        {
            ((MainActivity)SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void afterLoadComplete(ResponseParser response) {

        try
        {
            ((MainActivity)SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        }
        catch (Exception ex)
        {

        }
        // A null response, or a response code of -1, leaves both views exactly as they were.
        if(response!=null)
        {
            if(response.getResponseCode() != (-1)){
                switch (response.getResponseCode())
                {
                    case IResponseCode.RESPONSE_SUCCESS:
                        // On success the list is shown even when no adapter gets set, because an
                        // empty or null result skips setAdapter.
                        text_no_reviews.setVisibility(View.GONE);
                        list_all_reviews.setVisibility(View.VISIBLE);
                        result=(ArrayList<AllOthersReviews>)response.getResponse();
                            if (result!=null&&result != null && result.size() > 0) {
                                list_all_reviews.setAdapter(new AdapterAllReviews(SolraTo.getActivityInstance(),result));
                        }
                        break;
                    // A not-found code is treated as "no reviews": the text replaces the list.
                    case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
                        text_no_reviews.setVisibility(View.VISIBLE);
                        list_all_reviews.setVisibility(View.GONE);
                        break;
                    // Session expiry only shows a toast; neither view's visibility is touched.
                    case  IResponseCode.RESPONSE_SESSION:
                        Toast.makeText(SolraTo.getActivityInstance(),"Session Expire Login Again",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Sends one form parameter, "data", whose value comes from JsonUtils.toAllReviews, tagged with
     * the ALL_REVIEWS request type; afterLoadComplete casts the parsed response to a list of
     * AllOthersReviews.
     */
    public void jsonClick()
    {
        // Without a network, no loader is created and no callback runs, so the views keep their
        // inflated state.
        if(CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            jsonUtils=new JsonUtils();
            HashMap<String,String> param = new HashMap<String, String>();
            param.put("data", jsonUtils.toAllReviews());
            MyLoader loader=new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.ALL_REVIEWS);
            loader.startLoading(CommonUtils.URL_JSON, param);
        }
        else
            Toast.makeText(SolraTo.getActivityInstance(),"Check your internet settings",Toast.LENGTH_SHORT).show();
    }
}
