/*
 * Supplies list rows that each show one category string from the array handed to the constructor,
 * inflating the category_list_adapter layout for new rows and keeping its TextView in a holder
 * stored as the row's tag.
 */
package com.zalnevio.vampiremaker.photoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnevio.vampiremaker.photoeditor.R;

public class CategoryListAdapter extends ArrayAdapter<String> {

    private Context context;
    private String[] categoryItem;

    public CategoryListAdapter(Context context, int resource, String[] category) {
        super(context, resource, category);

        this.context = context;
        this.categoryItem = category;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View v = convertView;

        // A null convertView means there is no row to reuse, so a new one is inflated. Otherwise
        // the holder saved in its tag is reused, which skips the findViewById lookup.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.category_list_adapter, null);
            viewHolder = new ViewHolder();

            viewHolder.categoryName = v.findViewById(R.id.categoryName);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        viewHolder.categoryName.setText(categoryItem[position]);
        return v;
    }

    private class ViewHolder {
        TextView categoryName;
    }
}
