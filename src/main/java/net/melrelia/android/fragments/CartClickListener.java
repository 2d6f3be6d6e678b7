/*
 * Click listener that opens the cart screen, starting it from whichever activity currently hosts
 * the fragment passed in at construction.
 */
package net.melrelia.android.fragments;

import android.view.View;

import net.melrelia.android.activities.ViewCartActivity;

class CartClickListener implements View.OnClickListener
{
	final BaseToolbarFragment fragment;
	
	CartClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view)
	{
		//take me to the cart!!
		ViewCartActivity.start(fragment.getActivity());
	}
}
