package net.melrelia.android.fragments;

import android.view.View;

//take me out of the original search screen
class ExitSearchBackListener implements View.OnClickListener
{
	final BaseToolbarFragment fragment;
	
	ExitSearchBackListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		// Finishes the whole host activity rather than just closing the search view.
		fragment.getActivity().finish();
	}
	
}
