/*
 * Adapts a list of drawable ids into ImageViews for a grid, reusing recycled views where given.
 * Each view's height is the whole grid height set through setItemHeight split over the number of
 * rows, worked out from the list size and setColumnCount. The setters only affect views built
 * after they are called.
 */
package com.brimelio.picturematch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One picture per drawable id of the list. The list is the activity's own, so a change to it shows
 * after notifyDataSetChanged.
 */
public class GridAdapter extends BaseAdapter 
{
	private Context context;
	private ArrayList<Integer> items;
	/**
	 * Divisor in getView, so it must stay above 0.
	 */
	private int columnCount = 1;
	private int itemHeight = 0;

	public GridAdapter(Context context, ArrayList<Integer> items) 
	{
		this.context = context;
		this.items = items;
	}

	public void setColumnCount(int columnCount) 
	{
		this.columnCount = columnCount;
	}

	/**
	 * The height of the whole grid. The rows share it; while it is 0 the pictures keep their
	 * natural size.
	 */
	public void setItemHeight(int itemHeight) 
	{
		this.itemHeight = itemHeight;
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so ids shift when the shared list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Reuse assumes any convertView came from this adapter and is an ImageView.
		ImageView imageView = (convertView == null) ? new ImageView(context) : (ImageView) convertView;
		// Ceiling division: 7 pictures in 3 columns give (7 + 2) / 3 = 3 rows.
		int rows = (items.size() + columnCount - 1) / columnCount;
		// For example, a grid height of 900 with 3 rows gives each picture 300 px. The remainder
		// of the integer division is dropped.
		int height = (itemHeight > 0) ? itemHeight / rows : AbsListView.LayoutParams.WRAP_CONTENT;
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(items.get(position));
		return imageView;
	}
}
