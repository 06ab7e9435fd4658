/*
 * Backs an AdapterView with one attachment icon for each entry in a string array of links. Rows
 * are reused through a holder stored as the view's tag. getItem returns the index itself rather
 * than the link string.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltator.teacherapp.R;

public class HAdapter extends BaseAdapter {

	LayoutInflater inflater;
	String[] Link_array;
	public HAdapter(Context context,String[] Link_array) {
		inflater   = LayoutInflater.from(context);
		this.Link_array= Link_array;
	}

	@Override
	public int getCount() {
		return Link_array.length;
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		HViewHolder holder;
		if (view == null) {
			// Inflating with a null parent means layout attributes declared on the row layout's
			// root are not applied.
			view = inflater.inflate(R.layout.corner_attachment_layout, null);
			holder = new HViewHolder();
			view.setTag(holder);

		} else {
			holder = (HViewHolder) view.getTag();
		}

		// The ImageView is looked up again on every call, whether the row is new or reused. The
		// long-click listener returns false, so a long press is not consumed.
		holder.img = (ImageView) view.findViewById(R.id.img_download_link);
		holder.img.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				return false;
			}
		});

		// An empty link hides the icon. Any other link shows it, including on a recycled view.
		if(Link_array!=null && Link_array[position]!=null && Link_array[position].equalsIgnoreCase("")
				&&Link_array.length>0){
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);
		}


		return view;
	}

	class HViewHolder {
		ImageView  img;
	}

}
