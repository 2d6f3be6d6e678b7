package net.melrelia.android.fragments;

import android.content.Intent;
import android.util.Log;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.SplashActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that has common methods used by others to load objects from the network
 **/
public abstract class ApiFragment<T> extends BaseToolbarFragment implements Callback<T>
{
	//set while the fragment is paused
	boolean paused;
	
	//fail
	@Override
	public void failure(RetrofitError error)
	{
		if (error != null && error.getMessage() != null)
		{
			Log.e("network", error.getMessage());
		}
		else
		{
			Log.e("network", "error, no information");
		}
		// Runs even while paused, unlike success.
		onRequestError(error);
	}
	
	//success
	@Override
	public void success(T t, Response response)
	{
		//show and handle unless paused
		if (!paused)
		{
			// Skipped entirely while paused. The response is dropped, not queued for onResume, so
			// no view is touched after onPause.
			showChild(0);
			handleResponse(t, response);
		}
	}
	
	//actions that should take place if there is an error with the network request
	public void onRequestError(RetrofitError error)
	{
		showChild(3);
	}
	
	//called by all extending subclasses
	public void onResume()
	{
		super.onResume();
		
		//if i have no token, send me back to the splash screen
		if (!(this instanceof SplashFragment))
		{
			// SplashFragment is exempt so it can run without a token. Every other screen without a
			// token goes back to the splash screen.
			if (SnappApplication.getToken() == null)
			{
				startActivity(new Intent(getActivity(), SplashActivity.class));
				getActivity().finish();
			}
		}
		
		paused = false;
		
		if (cartButton != null)
		{
			cartButton.refresh();
		}
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		paused = true;
	}
	
	//start and show spinner
	public void onStart()
	{
		super.onStart();
		// Child 1 is the spinner. It stays until success shows child 0 or an error shows child 3.
		showChild(1);
	}
	
	//loadData is in class that extends ApiFragment
	@Override
	void retry()
	{
		loadData();
	}
	
	//These declarations require definition in extending subclass
	abstract void loadData();
	
	abstract void handleResponse(T response, Response rawResponse);
}
