package net.melrelia.android.fragments;

import android.view.View;

class SortClickListener implements View.OnClickListener
{
	
	final BaseToolbarFragment fragment;
	
	SortClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/**
	 * Forwards the click so the sort spinner's own dropdown opens.
	 */
	@Override
	public void onClick(View view)
	{
		//sort click links to the sort spinner
		fragment.sortSpinner.performClick();
	}
	
	
}
