package com.solrato.apputils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Runs the screen flow inside one container of the activity. Each fragment is tagged (and named
 * on the back stack) with its class name, so it can be found with findFragmentByTag.
 *
 * Transactions are committed, not executed at once: FragmentParent replaces from its own
 * onCreateView, while the manager is running a transaction, and network callbacks may arrive
 * after onSaveInstanceState, so commitAllowingStateLoss is used. The change shows on the next
 * turn of the UI thread.
 */
public class FlowOrganizer {

	private FragmentActivity _activity;
	private int _container_id;

	public FlowOrganizer(FragmentActivity activity, int containerId) {
		_activity = activity;
		_container_id = containerId;
	}

	/**
	 * Replaces the current screen without a way back.
	 */
	public void replace(Fragment fragment) {
		replace(fragment, null, false);
	}

	public void replace(Fragment fragment, boolean isAllowBack) {
		replace(fragment, null, isAllowBack);
	}

	public void replace(Fragment fragment, Bundle bundle, boolean isAllowBack) {
		commit(fragment, bundle, isAllowBack, false);
	}

	/**
	 * Adds the screen over the current one, which stays underneath.
	 */
	public void add(Fragment fragment, boolean isAllowBack) {
		add(fragment, null, isAllowBack);
	}

	public void add(Fragment fragment, Bundle bundle, boolean isAllowBack) {
		commit(fragment, bundle, isAllowBack, true);
	}

	private void commit(Fragment fragment, Bundle bundle, boolean isAllowBack, boolean isAdd) {
		// Only a given bundle is set; a null bundle keeps any arguments the fragment already has.
		if (bundle != null)
			fragment.setArguments(bundle);
		// The class name is both the tag and the back stack name. All screens of one class
		// therefore share a tag, and isToAdd tells screens apart only by class.
		String tag = fragment.getClass().getName();
		FragmentTransaction ft = _activity.getSupportFragmentManager().beginTransaction();
		if (isAdd)
			ft.add(_container_id, fragment, tag);
		else
			ft.replace(_container_id, fragment, tag);
		// Without a back stack entry, back cannot undo this change.
		if (isAllowBack)
			ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * False when a screen of the same class is already on top, so a second tap or a repeated
	 * reply does not open it twice.
	 */
	public boolean isToAdd(Fragment fragment) {
		// Only the fragment now in the container is compared, so a screen of the same class lower
		// in the stack does not count. Just after a commit the new screen is not there yet, so an
		// immediate second call still returns true.
		return !fragment.getClass().getName().equals(getCurrentFragmentTag());
	}

	/**
	 * Pops every screen put on the back stack.
	 */
	public void clearBackStack() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is asynchronous,
		// like the commits.
		_activity.getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * True when back has nothing to pop, so it would leave the app.
	 */
	public boolean hasNoMoreBack() {
		return _activity.getSupportFragmentManager().getBackStackEntryCount() == 0;
	}

	/**
	 * The tag of the fragment now in the container (the last one added), or null.
	 */
	public String getCurrentFragmentTag() {
		// With add, the last fragment added to the container is the one on top.
		Fragment fragment = _activity.getSupportFragmentManager().findFragmentById(_container_id);
		return fragment == null ? null : fragment.getTag();
	}

}
