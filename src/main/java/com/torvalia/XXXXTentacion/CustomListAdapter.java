/*
 * Binds a string array to a list, inflating the listemiz row layout for each position and writing
 * that position's string into the row's title view. Both constructors hand the same array to
 * ArrayAdapter, so the item count it reports matches the indices getView reads from itemname.
 */
package com.torvalia.XXXXTentacion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAdapter  extends ArrayAdapter<String> {
    private Activity context;
    private String[] itemname;
    private Integer[] imgid;
    private Integer[] imgid2;

    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid,Integer[] imgid2) {
        super(context, R.layout.listemiz, itemname);

        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
        this.imgid2 = imgid2;
    }

    public CustomListAdapter(Activity context, String[] itemname) {
        super(context, R.layout.listemiz, itemname);

        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the passed-in view is not reused, so each row
        // starts from the layout's defaults before its title is set.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.listemiz, null, true);

        TextView txtTitle = rowView.findViewById(R.id.item);

        ImageView imageView = rowView.findViewById(R.id.icon);
        ImageView imageView1 = rowView.findViewById(R.id.icon1);

        txtTitle.setText(itemname[position]);



        return rowView;

    }
}
