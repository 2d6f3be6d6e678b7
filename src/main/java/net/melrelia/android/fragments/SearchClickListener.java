/*
 * Search button listener that opens the search view through toggleSearchView(true) on the owning
 * fragment.
 */
package net.melrelia.android.fragments;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	
	final BaseToolbarFragment fragment;
	
	SearchClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.toggleSearchView(true);
	}
}
