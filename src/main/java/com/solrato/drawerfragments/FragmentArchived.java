/*
 * Shows archived challenge requests in a list, with a back button and the drawer's swipe turned
 * off. jsonClick sends a request built by JsonUtils.toChallengeArchived, using the
 * CHALLENGEREQUEST request type. Its callbacks come to an anonymous listener rather than to the
 * fragment. On success the data is copied into the result field and sorted in reverse of the order
 * given by a ChallenegeRequest comparator. It is shown through a single AdapterChallengeRequest
 * that is created on the first non-empty load and refreshed on later ones.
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
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FragmentArchived extends Fragment implements View.OnClickListener{
    private ListView list_all_archived;
    private TextView text_no_reviews;
    private ImageView backButton;
    /**
     * Backing list handed to the adapter; later loads clear and refill this same instance so the
     * existing adapter sees the new rows.
     */
    private ArrayList<ChallenegeRequest> result;
    /**
     * Created only once, when the list has no adapter yet; the posted refresh relies on it.
     */
    private AdapterChallengeRequest adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_archived,null);
        list_all_archived=(ListView)rootView.findViewById(R.id.list_all_archived);
        text_no_reviews=(TextView)rootView.findViewById(R.id.text_no_reviews);
        backButton=(ImageView)rootView.findViewById(R.id.backButton);
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The fragment itself handles clicks, and onClick dispatches on the view id.
        backButton.setOnClickListener(this);
        jsonClick();
        // Drawer swiping is turned off while the archive is shown.
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; any other id is ignored.
        switch (v.getId())
        {
            case R.id.backButton:
                SolraTo.getActivityInstance().onBackPressed();
                break;
            default:
                break;

        }
    }
    /**
     * When online, builds the "data" parameter and a loader whose callbacks are handled inline;
     * when offline, only a toast is shown.
     */
    public void jsonClick()
    {
        if(CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils=new JsonUtils();
            HashMap<String,String> param = new HashMap<String, String>();
            param.put("data", jsonUtils.toChallengeArchived());
            MyLoader loader=new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(new ILoadListener() {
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
                    ((MainActivity)SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
                    // A null response or code -1 leaves the list and text untouched.
                    if(response!=null) {
                        if (response.getResponseCode() != (-1)) {
                            switch (response.getResponseCode()) {
                                case IResponseCode.RESPONSE_SUCCESS: list_all_archived.setVisibility(View.VISIBLE);
                                    text_no_reviews.setVisibility(View.GONE);
                                    ArrayList<ChallenegeRequest> data=(ArrayList<ChallenegeRequest>)response.getResponse();
                                    // With no data, the list is made visible but keeps its
                                    // previous contents.
                                    if(data!=null&&data.size()>0)
                                    {
                                        // The list is reused instead of replaced, so an adapter
                                        // that already holds it stays in sync.
                                        if(result==null) {
                                            result = new ArrayList<>();
                                        }
                                        else
                                            result.clear();
                                        result.addAll(data);
                                        // reverseOrder flips the ChallenegeRequest comparator: if
                                        // it ranks A before B, the list ends up with B before A.
                                        Collections.sort(result, Collections.reverseOrder(new ChallenegeRequest()));
                                        // An adapter is attached only on the first successful
                                        // load; later loads reuse it.
                                        if(list_all_archived.getAdapter()==null)
                                        {

                                            adapter = new AdapterChallengeRequest(SolraTo.getActivityInstance(), result);
                                            list_all_archived.setAdapter(adapter);
                                        }



                                        // The refresh is posted to the list's message queue, so it
                                        // runs on the UI thread after the current work.
                                        list_all_archived.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    break;
                                // The not-found code hides the list and shows the empty-state
                                // text.
                                case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:list_all_archived.setVisibility(View.GONE);
                                    text_no_reviews.setVisibility(View.VISIBLE);
                                    break;
                                case  IResponseCode.RESPONSE_SESSION:
                                    Toast.makeText(SolraTo.getActivityInstance(),"Session Expire Login Again",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    }
                }

            });
            // The request type is CHALLENGEREQUEST, while the parameter comes from
            // toChallengeArchived.
            loader.setRequestType(MyLoader.RequestType.CHALLENGEREQUEST);
            loader.startLoading(CommonUtils.URL_JSON, param);
        }
        else
            Toast.makeText(SolraTo.getActivityInstance(),"Check your internet settings",Toast.LENGTH_SHORT).show();
    }
}
