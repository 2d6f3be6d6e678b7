/*
 * Handler callback that, when its message arrives, hides the status and navigation bars, but only
 * if the fragment still reports fullscreen as shown.
 */
package net.melrelia.android.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DelayedHideCallback implements Handler.Callback
{
	//handler callback for delayed hiding
	
	final BaseToolbarFragment fragment;
	
	DelayedHideCallback(BaseToolbarFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean handleMessage(Message message)
	{
		// Delayed removal of status and navigation bar
		if (fragment.fullscreenShown)
		{
			fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Returning true marks the message as handled, so the Handler does not pass it on to its
		// own handleMessage.
		return true;
	}
}
