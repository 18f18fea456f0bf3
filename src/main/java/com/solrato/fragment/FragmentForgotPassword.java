/*
 * Forgot-password screen. Its button sends the typed email, as the "email" parameter, to
 * CommonUtils.FORGOT_JSON through a MyLoader FORGOT request. beforeLoading does nothing, so no
 * loader is shown. Only a success code gives feedback, a "Done" toast; every other outcome is
 * silent.
 */
package com.solrato.fragment;

import com.solrato.apputils.CommonUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.HashMap;

public class FragmentForgotPassword extends Fragment implements ILoadListener,IConstant {
    private EditText edt_email_login;
    private TextView btn_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, null);
        edt_email_login=(EditText)rootView.findViewById(R.id.edt_email_login);
        btn_login=(TextView)rootView.findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setForgotPassword();
            }
        });

        return rootView;
    }


    public void setForgotPassword() {
        // The email is sent exactly as typed, with no format or emptiness check, whenever the
        // network is available.
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            String email = edt_email_login.getText().toString();

            HashMap<String, String> param = new HashMap<>();
            param.put("email", email);
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.FORGOT);
            loader.startLoading(CommonUtils.FORGOT_JSON, param);
        } else {
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeLoading() {

    }

    @Override
    public void afterLoadComplete(ResponseParser response) {
        // A null response, a code of -1 or any code other than success produces no feedback at
        // all.
        if (response != null && response.getResponseCode() != -1) {
            switch (response.getResponseCode())
            {
                case IResponseCode.RESPONSE_SUCCESS:
                    Toast.makeText(SolraTo.getActivityInstance(),"Done",Toast.LENGTH_SHORT).show();
                    break;

                default:

            }
        }
    }
}
