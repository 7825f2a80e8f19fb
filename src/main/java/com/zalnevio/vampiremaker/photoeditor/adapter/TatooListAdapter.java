/*
 * Supplies list rows that each show an image decoded from the asset file categoryFolder/name,
 * using the name at that row's position. Rows are recycled through a holder kept in the view tag.
 * Decoded bitmaps are kept in a map keyed by file name, so returning to a row does not reopen or
 * decode the asset again.
 */
package com.zalnevio.vampiremaker.photoeditor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalnevio.vampiremaker.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TatooListAdapter extends ArrayAdapter<String> {

    private Context context;
    private String[] tatooName;
    private String categoryFolder;

    /**
     * Static, so every instance shares it, but each constructor call replaces it with an empty
     * map. Keys are the bare file names without the category folder.
     */
    private static HashMap<String, Bitmap> cache;

    public TatooListAdapter(Context context, int resource, String[] tatooItem, String categoryFolder) {
        super(context, resource, tatooItem);

        this.context = context;
        this.tatooName = tatooItem;
        this.categoryFolder = categoryFolder;

        cache = new HashMap<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.tatto_list_adapter, null);
            viewHolder = new ViewHolder();

            viewHolder.tatooImageView = v.findViewById(R.id.tatooImageView);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        viewHolder.tatooImageView.setImageBitmap(getBitmapFromAsset(tatooName[position]));
        return v;
    }

    private Bitmap getBitmapFromAsset(String strName)
    {
        Bitmap bm = null;

        // A name whose asset fails to open is never stored in the map. It is retried on each call
        // and returns null, which leaves the image view empty.
        if (cache.containsKey(strName)) {
            bm = cache.get(strName);
        } else {
            AssetManager assetManager = context.getAssets();
            try {

                InputStream istr = assetManager.open(categoryFolder + "/" + strName);
                bm = BitmapFactory.decodeStream(istr);
                istr.close();
                cache.put(strName, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    private class ViewHolder {
        ImageView tatooImageView;
    }
}
