/*
 * Supplies Route items to a spinner, using the same single-text row for both the closed spinner
 * and its dropdown. A route whose id is null or empty is shown as the "Select Route" prompt, and
 * every other route shows its name.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.Routes.Route;

import java.util.List;

public class RouteSpinnerAdapter extends ArrayAdapter {
    /**
     * Same list as the one given to the superclass; rows are read from it by position.
     */
    List<Route> routes;
    LayoutInflater flater;

    public RouteSpinnerAdapter(Activity context, int resource, int textViewResourceId,
                              List<Route> objects) {
        super(context,  resource, textViewResourceId, objects);
        routes = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    /**
     * Reuses convertView and the holder stored in its tag when one is given; otherwise inflates
     * row_simple_spinner without a parent and keeps the holder in the new view's tag.
     */
    private View rowview(View convertView, int position) {
        Route rowItem = routes.get(position);
        viewHolder holder;
        View rowview = convertView;
        if (rowview == null) {
            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.row_simple_spinner, null, false);
            holder.txtTitle = (TextView) rowview.findViewById(android.R.id.text1);
            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }
        // An id of "" or null marks the placeholder entry, whatever its name.
        if (rowItem.getId() == null || rowItem.getId().equalsIgnoreCase("")) {
            holder.txtTitle.setText("Select Route");
        } else {
            holder.txtTitle.setText(rowItem.getName());
        }

        return rowview;
    }

    private class viewHolder {
        TextView txtTitle;
    }
}
