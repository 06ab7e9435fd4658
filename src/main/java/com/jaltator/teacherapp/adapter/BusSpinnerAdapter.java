/*
 * Renders the same text row for a spinner's closed view and for its drop-down, drawing each bus
 * from the list passed in. The row layout and the TextView inside it are the resource ids given to
 * the constructor.
 */
package com.jaltator.teacherapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltator.teacherapp.pojo.Busses.Bus;

import java.util.List;

/**
 * Bus spinner rows: "title (number)", or "Select Bus" for the placeholder bus that has no id.
 */
public class BusSpinnerAdapter extends ArrayAdapter<Bus> {
    List<Bus> buses;
    int resource;
    int textViewResourceId;

    public BusSpinnerAdapter(Activity context, int resource, int textViewResourceId, List<Bus> objects) {
        super(context, resource, textViewResourceId, objects);
        this.buses = objects;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, parent, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, parent, position);
    }

    private View rowview(View convertView, ViewGroup parent, int position) {
        // A recycled row is reused as it is; only its text is rewritten.
        View rowview = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView txtTitle = rowview.findViewById(textViewResourceId);
        Bus bus = buses.get(position);
        // A bus whose id is null or empty shows as the placeholder; otherwise a bus titled Route A
        // with number 7 reads "Route A (7)".
        if (bus.getBus_id() == null || bus.getBus_id().equalsIgnoreCase("")) {
            txtTitle.setText("Select Bus");
        } else {
            txtTitle.setText(bus.getBus_title() + " (" + bus.getBus_number() + ")");
        }
        return rowview;
    }
}
