/*
 * Application subclass holding app-wide static singletons: the current activity, its drawer, the
 * fragment flow organizer, the thumbnail loader and the logged-in user. The drawer, flow and
 * loader are created lazily on first request, so initActivity must run before getFlowInstance,
 * which builds the flow from the stored activity. onDestroy clears all five so the next activity
 * starts fresh.
 */
package com.solrato;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.solrato.apputils.FlowOrganizer;
import com.solrato.itemproperty.UserInfo;
import com.solrato.nav.DrawerIntializer;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

public class SolraTo extends Application {
    private static FragmentActivity _activity;
    private static DrawerIntializer _drawer;
    private static FlowOrganizer _flow;
    private static LoaderImageAsThumbnail imageAsThumbnail;
    private static UserInfo _user_info;
    public static final String APP_VERSION="2.0";

    @Override
    public void onLowMemory ()
    {
        super.onLowMemory();

        // Low memory releases only the thumbnail cache, and only if the loader exists.
        if(imageAsThumbnail!=null)
            imageAsThumbnail.clearCache();

        Log.e("", ":Low memory");
    }


    public static UserInfo getUserInfo() {
        return _user_info;
    }

    public static void loginUser(UserInfo info) {
        _user_info = info;
    }


    public static void onDestroy() {
        _activity = null;
        _drawer = null;
        _flow = null;
        imageAsThumbnail = null;
        _user_info=null;
    }

    public static LoaderImageAsThumbnail getLoader(Context context) {
        if (imageAsThumbnail == null) {
            imageAsThumbnail = new LoaderImageAsThumbnail(context);
        }
        return imageAsThumbnail;

    }

    public static void initActivity(FragmentActivity activity) {
        _activity = activity;
        getDrawerInstance(_activity);
    }

    public static FragmentActivity getActivityInstance() {
        return _activity;
    }

    public static DrawerIntializer getDrawerInstance(Activity activty) {
        // Once a drawer exists, the activity passed on later calls is ignored; the drawer stays
        // bound to the first caller's activity.
        if (_drawer == null)
            _drawer = new DrawerIntializer(activty);
        return _drawer;
    }

    public static FlowOrganizer getFlowInstance() {
        if (_flow == null) {
            _flow = new FlowOrganizer(_activity, R.id.framge_parent);
        }
        return _flow;
    }
}
