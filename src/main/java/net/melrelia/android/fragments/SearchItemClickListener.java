/*
 * Routes a tapped search result to the matching screen, then closes the search view.
 */
package net.melrelia.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.melrelia.android.activities.CategoryActivity;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.activities.ProductListActivity;
import net.melrelia.android.models.search.SearchResult;

//handle Search item clicks
class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	
	final BaseToolbarFragment fragment;
	
	SearchItemClickListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SearchResult search = fragment.searchAdapter.getResult(position);
		//products open the detail screen, collections the product list
		if (search.type.equals("product"))
		{
			ProductDetailActivity.start(fragment.getActivity(), search);
		}
		else if (search.type.equals("category"))
		{
			// A category result goes to the product list when its category type is "collection"
			// and to the category screen when it is "category"; any other type opens nothing.
			if (search.getCategory().getType().equals("collection"))
			{
				ProductListActivity.start(fragment.getActivity(), search.getTitle(), search.getCategory().getLinkDest());
			}
			if (search.getCategory().getType().equals("category"))
			{
				//Category activity
				CategoryActivity.start(fragment.getActivity(), search.getTitle(), search.getCategory().getLinkDest());
			}
		}
		// Search is closed after every click, including results whose type matched no branch.
		fragment.toggleSearchView(false);
	}
}
