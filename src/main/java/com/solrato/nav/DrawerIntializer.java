/*
 * Builds a left-side SlidingMenu whose menu is a NavigationDrawer, attaches it to the given
 * activity, and exposes drawer actions to that activity. It registers itself as the drawer's slide
 * listener, so each item selection in the drawer closes the menu back to the content. Once a state
 * listener is set, it also forwards the menu's opened and closed events as true or false. It keeps
 * the drawer's profile picture and name views and updates them from a URL, a bitmap or text.
 */
package com.solrato.nav;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.solrato.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

public class DrawerIntializer implements NavigationDrawer.IOnSliderListener,
		SlidingMenu.OnOpenedListener, SlidingMenu.OnClosedListener {
	/**
	 * Sliding menu
	 */
	private SlidingMenu _menuDrawer;
	private NavigationDrawer _mainMenu;

	/******************** View Outer Interface ********************************/
	
	public interface IOnDrawerStateChangeListener
	{
		public void onStateChange(boolean opened);
	}
	private LoaderImageAsThumbnail asThumbnail	;//to load the user image
	private RoundedImageView _drawer_profile_pic;
	private TextView _drawer_profile_name;
	private IOnDrawerStateChangeListener onDrawerStateChangeListener;

	/**
	 * Order matters: the NavigationDrawer must exist before the profile views are looked up,
	 * because findViewById searches the drawer's inflated layout.
	 */
	public DrawerIntializer(Activity activity) {
		
		_menuDrawer = new SlidingMenu(activity);
		_menuDrawer.setMode(SlidingMenu.LEFT);
		_menuDrawer.setBehindOffsetRes(R.dimen.com_pears_dimen_drawer_offset);
		_menuDrawer.attachToActivity(activity,
				SlidingMenu.SLIDING_CONTENT);
		_mainMenu = new NavigationDrawer(activity);
		_menuDrawer.setMenu(_mainMenu);
		// Makes item clicks and setSelectionByResourceId in the drawer call onSlide, which shows
		// the content.
		_mainMenu.setOnSlideListener(this);
		asThumbnail	 = new LoaderImageAsThumbnail(activity);//to load the user image
		
		// initialize the drawer UI (username,image)
		_drawer_profile_pic = (RoundedImageView) findViewById(R.id.img_profile_pic_drawer_find_a_pear);
		_drawer_profile_name = (TextView) findViewById(R.id.txt_profile_name_drawer_find_a_pear);
	}
	
	public SlidingMenu getSlider()
	{
		return _menuDrawer;
	}
	public void setSlidingEnabled(boolean isSliderEnable)
	{
		_menuDrawer.setSlidingEnabled(isSliderEnable);
	}
	
	/**
	 * Looks only inside the drawer layout, not the activity's own views.
	 */
	public View findViewById(int viewId) 
	{
		return _mainMenu.findViewById(viewId);
	}
	
	public void setOnDrawerItemClickListener(NavigationDrawer.IOnDrawerListener onDrawerListener)
	{
		if (_mainMenu != null) 
		{
			_mainMenu.setOnDrawerItemClickListener(onDrawerListener);
		}
	}
	
	public void showContent() 
	{
		if (_menuDrawer != null) 
		{
			_menuDrawer.showContent();
		}
	}
	
	public void showMenu() 
	{
		if (_menuDrawer != null) 
		{
			_menuDrawer.showMenu();
		}
	}
	/**
	 * Returns user profile image view
	 * 
	 * @return
	 */
	public RoundedImageView getProfileImageView() {
		return _drawer_profile_pic;
	}
	
	@Override
	public void onSlide() 
	{
		if (_menuDrawer != null) 
		{
			_menuDrawer.showContent();
		}
	}
	
	/**
	 * update the drawer name
	 * @param userName
	 */
	public void updateUesrName(String userName){
		if(_drawer_profile_name !=null){
			_drawer_profile_name.setText(userName);	
		}
	}
	/**
	 * set the user image
	 * @param imageUrl
	 */
	public void updatesUserImage(String imageUrl){
		// A null or empty URL shows the default drawable; otherwise the loader fills the view with
		// the image from that URL.
		if(imageUrl != null && imageUrl.length() >0){
			asThumbnail.startLazyLoading(imageUrl, _drawer_profile_pic);
		}else{
			_drawer_profile_pic.setImageResource(R.drawable.defult_profile);
		}
	}
	
	
	/**
	 * set image from local
	 * @param bitmap
	 */
	public void updateUserImageBitmap(Bitmap bitmap){
		_drawer_profile_pic.setImageBitmap(bitmap);
	}
	
	@Override
	public void onClosed() 
	{
		if (onDrawerStateChangeListener != null) 
		{
			onDrawerStateChangeListener.onStateChange(false);
		}
	}

	@Override
	public void onOpened() 
	{
		if (onDrawerStateChangeListener != null) 
		{
			onDrawerStateChangeListener.onStateChange(true);
		}
	}

	/**
	 * Set the selected resourceId for drawer
	 * 
	 * @param resourceId
	 */
	public void setSelectionByResourceId(int resourceId) {
		if (_mainMenu != null) {
		
			_mainMenu.setSelectionByResourceId(resourceId);
		}
		
	}
	
	/**
	 * The open and close callbacks are registered only here, so onOpened and onClosed forward
	 * nothing before this call. A null argument registers them but still forwards nothing.
	 */
	public void setOnDrawerStateChangeListener(IOnDrawerStateChangeListener onDrawerStateChangeListener)
	{
		if (_menuDrawer != null) 
		{
			_menuDrawer.setOnOpenedListener(this);
			_menuDrawer.setOnClosedListener(this);
			
			this.onDrawerStateChangeListener = onDrawerStateChangeListener;
		}
	}
}
