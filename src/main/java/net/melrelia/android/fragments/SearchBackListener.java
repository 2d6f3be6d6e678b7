/*
 * Back listener for the search view that closes search by calling toggleSearchView with false and
 * keeps the current screen.
 */
package net.melrelia.android.fragments;

import android.view.View;

//Take me out of search
class SearchBackListener implements View.OnClickListener
{
	
	final BaseToolbarFragment fragment;
	
	SearchBackListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.toggleSearchView(false);
	}
}
