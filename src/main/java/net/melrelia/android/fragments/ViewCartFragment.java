package net.melrelia.android.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.CheckoutActivity;
import net.melrelia.android.adapters.CartListAdapter;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

/**
 * This fragment serves as the view for the Cart, which comprises a checkout button + a RecyclerView
 **/

public class ViewCartFragment extends BaseToolbarFragment
{
	@Bind(R.id.view_recycler_list)
	RecyclerView mList;
	
	@Bind(R.id.btn_checkout)
	Button mCheckoutButton;
	
	private CartListAdapter adapter;
	
	
	public static ViewCartFragment newInstance()
	{
		return new ViewCartFragment();
	}
	
	//no options for the cart
	@Override
	protected boolean shouldShowOptionsMenu()
	{
		return false;
	}
	
	//search doesn't make sense here
	@Override
	protected boolean isSearchEnabled()
	{
		return false;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		//inflate the layout with the recycler view and checkout button
		View view = inflater.inflate(R.layout.fragment_cart, container, false);
		// Binding must come before mCheckoutButton and mList are used below.
		ButterKnife.bind(this, view);
		
		AppUtils.applyTypeface(mCheckoutButton);
		
		setToolbarTitleRes(R.string.my_cart);
		
		//use a linear layout manager
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		//create adapter
		adapter = new CartListAdapter();
		
		mList.setAdapter(adapter);
		
		//watch for stuff to change in the adapter
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			//re-check the empty view when the adapter reports a range change
			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount)
			{
				// Only removals are observed, so additions or whole-data changes don't refresh the
				// empty view until the next onStart.
				updateEmptyState();
			}
		});
		
		//doops, themed!
		view.setBackgroundColor(AppUtils.getThemeColor("bg"));
		
		//give the adapter a reference to this fragment
		adapter.setCartFragment(this);
		
		mCheckoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Checkout is blocked only when preview mode is on and checkout is disabled. In
				// every other case it proceeds.
				if (SnappApplication.isPreviewMode() && !SnappApplication.isCheckoutEnabled())
				{
					Toast.makeText(getActivity(), getString(R.string.checkout_disabled), Toast.LENGTH_LONG).show();
				}
				else
				{
					CheckoutActivity.start(getActivity());
				}
			}
		});
		
		
		// SRC_ATOP tints the button background with the theme's primary color while keeping its
		// shape.
		mCheckoutButton.getBackground().setColorFilter(AppUtils.getThemeColor("primary"), PorterDuff.Mode.SRC_ATOP);
		mCheckoutButton.setTextColor(AppUtils.getThemeColor("primary_text"));
		
		return view;
	}
	
	@Override
	public String getScreenName()
	{
		return "Cart";
	}
	
	//it changes the view when the item list is empty
	final void updateEmptyState()
	{
		
		// Child 0 shows the list and child 2 the empty view. A negative count changes nothing.
		if (adapter.getItemCount() > 0)
		{
			showChild(0);
		}
		else if (adapter.getItemCount() == 0)
		{
			showChild(2);
		}
		
	}
	
	//check the empty state every time the fragment starts
	@Override
	public void onStart()
	{
		super.onStart();
		// Rechecking on each start means that when the user returns to this screen, it reflects
		// the adapter's current count.
		updateEmptyState();
	}
	
	//themed empty view
	@Override
	protected View createEmptyView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(R.layout.layout_empty_cart, container, false);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_cart_text);
		emptyText.setTextColor(AppUtils.getThemeColor("text"));
		View bg = view.findViewById(R.id.bg);
		bg.setBackgroundColor(AppUtils.getThemeColor("bg"));
		Button shoppingButton = (Button) view.findViewById(R.id.btn_go_shopping);
		shoppingButton.getBackground().setColorFilter(AppUtils.getThemeColor("primary"), PorterDuff.Mode.SRC_ATOP);
		shoppingButton.setTextColor(AppUtils.getThemeColor("primary_text"));
		AppUtils.applyTypeface(shoppingButton);
		// Finishes the cart activity, returning to the screen underneath.
		shoppingButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				//take me to the products!! go back.
				getActivity().finish();
			}
		});
		return view;
		
	}
	
	//nothing to retry here
	@Override
	void retry()
	{
	
	}
}
