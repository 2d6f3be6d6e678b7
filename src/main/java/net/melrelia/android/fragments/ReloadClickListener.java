/*
 * Retry button listener that switches the fragment to its loading child, then asks the fragment to
 * run its own retry logic.
 */
package net.melrelia.android.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	
	final BaseToolbarFragment fragment;
	
	ReloadClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//retry loading
	@Override
	public void onClick(View view)
	{
		fragment.showChild(1);
		fragment.retry();
	}
}
