/*
 * Spinner selection listener that records the chosen sort position in the adapter and, when the
 * host activity is showing a product list, applies the matching sort order to it.
 */
package net.melrelia.android.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import net.melrelia.android.activities.FragmentHostActivity;
import net.melrelia.android.adapters.SortSpinnerAdapter;
import net.melrelia.android.service.SortOrder;

//adapters need actions, here they are
class SortSelectListener implements AdapterView.OnItemSelectedListener
{
	
	final BaseToolbarFragment fragment;
	final SortSpinnerAdapter adapter;
	
	SortSelectListener(BaseToolbarFragment fragment, SortSpinnerAdapter adapter)
	{
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	//set the current position and modify a product list if we are in one
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is recorded before the check below, so the adapter is updated on every
		// screen, not only on product lists.
		adapter.setSelectedPosition(position);
		// The cast requires the hosting activity to be a FragmentHostActivity; the fragment to
		// sort comes from it, not from the toolbar fragment itself.
		Fragment current = ((FragmentHostActivity)fragment.getActivity()).getCurrentFragment();
		if (current instanceof ProductListFragment)
		{
			
			// Position 0, or any position above 4, falls through the switch and keeps MANUAL; for
			// example, position 2 yields PRICE_DESCENDING.
			SortOrder order = SortOrder.MANUAL;
			
			switch (position)
			{
				
				case 1:
					order = SortOrder.PRICE_ASCENDING;
					break;
				case 2:
					order = SortOrder.PRICE_DESCENDING;
					break;
				case 3:
					order = SortOrder.CREATED_DESCENDING;
					break;
				case 4:
					order = SortOrder.BEST_SELLING;
					break;
				
				
			}
			((ProductListFragment)current).setSortOrder(order);
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	
	}
}
