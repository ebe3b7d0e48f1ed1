/*
 * Spinner adapter over a list of strings. The closed spinner shows the platform-built TextView,
 * restyled, while each dropdown entry is inflated fresh from the spinnertitle layout.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;

import java.util.List;

public class StringAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    private Context activity;
    private List<String> data;

    /**
     * textViewResourceId must be a layout whose root is a TextView, because getView casts the view
     * built by the superclass.
     */
    public StringAdapter(Context a, int textViewResourceId, List<String> strUnitList) {
        super(a, textViewResourceId, strUnitList);
        /********** Take passed values **********/
        activity = a;
        data = strUnitList;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        // These values are in pixels: the width is capped at 110 and the top and bottom padding is
        // 5; the text is set from data again so that it matches the list passed in.
        v.setMaxWidth( 110 );
        v.setPadding( 0, 5, 0, 5 );
        v.setTextColor( Color.BLACK );
        final String tempValues = data.get(position);
        v.setText(tempValues);

        return v;
    }

    // This funtion called for each row ( Called data.size() times );
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored; attachToRoot false
        // applies the parent's layout params without adding the row to it.
        View row = inflater.inflate(R.layout.spinnertitle, parent, false);
        final String tempValues = data.get(position);
        TextView label = (TextView) row.findViewById(R.id.spinnerTargetttl);
        label.setText(tempValues);
        return row;
    }
}
