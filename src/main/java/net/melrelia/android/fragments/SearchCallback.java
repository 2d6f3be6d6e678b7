/*
 * Retrofit callback that loads search results into the fragment's search adapter and hides the
 * search spinner whether the request succeeds or fails.
 */
package net.melrelia.android.fragments;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import net.melrelia.android.models.search.SearchResults;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SearchCallback implements Callback<SearchResults>
{
	final BaseToolbarFragment fragment;
	
	SearchCallback(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void success(SearchResults searchResults, Response response)
	{
		handleResults(searchResults, response);
		
	}
	//handle the response from searching
	public void handleResults(SearchResults searchResults, Response response)
	{
		// Responses can arrive out of order, so only the one whose query parameter matches the
		// text now in the search field is shown; for example, a late reply for "sh" after the user
		// typed "shoe" is dropped.
		if (Uri.parse(response.getUrl()).getQueryParameter("query").equals(fragment.searchField.getText().toString()))
		{
			//add all of the results
			fragment.loadingSpinner.setVisibility(View.GONE);
			fragment.searchAdapter.setResults(searchResults);
			fragment.searchAdapter.notifyDataSetChanged();
		}
		else
		{
			Log.d("search", "Ignoring result from old request");
		}
	}
	
	/**
	 * On failure the spinner is hidden but the adapter keeps its previous results.
	 */
	@Override
	public void failure(RetrofitError error)
	{
		//a failure in search
		fragment.loadingSpinner.setVisibility(View.GONE);
	}
}
