/*
 * Toolbar navigation listener that finishes the hosting activity, so pressing it behaves like
 * leaving the screen.
 */
package net.melrelia.android.fragments;

import android.view.View;

class NavigationClickListener implements View.OnClickListener
{
	final BaseToolbarFragment fragment;
	
	NavigationClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//back press
	@Override
	public void onClick(View view)
	{
		fragment.getActivity().finish();
	}
	
	
}
