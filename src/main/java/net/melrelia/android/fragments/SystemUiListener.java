package net.melrelia.android.fragments;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener
{
	
	final BaseToolbarFragment fragment;
	
	SystemUiListener(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	//if the system bars have become visible while in fullscreen
	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		// A cleared FULLSCREEN flag means the bars came back. It only counts while fullscreen is
		// shown.
		if (fragment.fullscreenShown && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
		{
			fragment.onExitFullscreen();
		}
	}
}
