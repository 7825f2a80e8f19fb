/*
 * Shows every file in the folder that TattoActivity saves to (external storage when mounted, else
 * internal) as quarter-size thumbnails in a two-column grid, with a banner and an interstitial ad.
 * LoadImagesTask runs readImage off the UI thread to decode the files into tatooBitmap, then
 * installs an ImageAdapter whose getView pulls each cell from cacheImage, keyed by position.
 * Tapping a cell opens ImageDetail with the file name at that position. When returning with
 * ImageDetail.deleted set, onStart drops the adapter, bitmaps, names and cache and loads again.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TattoGallery extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener
{

	private GridView myGridView;
	private ImageAdapter imageAdapter;
	public static TattoGallery CameraActivity = null;
	/**
	 * Half the screen width, set after loading and used as each cell's height.
	 */
	private static int width;
	private static int height;
	private Button backBtn;
	private String 				imageFileList[];
	/**
	 * Full-size decoded images in file order; a null from decodeFile is still added, so positions
	 * match imageFileList.
	 */
	private ArrayList<Bitmap> 					tatooBitmap = new ArrayList<Bitmap>();
	Uri                         imageUri=null;
	private String newFolder="/VPESCPM/";
	private String _location;
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	/**
	 * Thumbnails by grid position; it must be cleared whenever tatooBitmap is replaced, or cells
	 * would show old images.
	 */
	private HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.tatto_gallery);
		loadInterstitialAd();
		 // The banner is created in code, placed in the adlayout container and loaded.
		 LinearLayout adLayout = findViewById(R.id.adlayout);
		 AdView adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
		 adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		 adLayout.addView(adView);
		 
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		 
		myGridView = findViewById(R.id.myGridView);
	    backBtn=findViewById(R.id.backBtn);
	    new AndroidTwitterSample1(this);
	   
	    myGridView.setOnItemClickListener(this);
	    backBtn.setOnClickListener(this);
	    // Loading starts only after the listeners are set, so the grid is ready when the adapter
	    // arrives.
	    new LoadImagesTask().execute();
		
	}
	public void loadInterstitialAd() 

	 {
		 mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);
		    mInterstitialAd.setAdListener(new AdListener() 
		    {
		          @Override
		          public void onAdLoaded() 
		          {
		              mInterstitialAd.show();

		              super.onAdLoaded();
		          }
		      });
	 }
	@Override
	protected void onStart() 
	{
		super.onStart();
		// The flag is cleared after the reload starts, so one deletion triggers one reload.
		if(ImageDetail.deleted)
		{
					// The grid lets go of the old adapter until the reload below gives it a new one.
					myGridView.setAdapter(null);
					tatooBitmap=new ArrayList<Bitmap>();
					imageFileList=null;
					cache.clear();
					new LoadImagesTask().execute();
					ImageDetail.deleted=false;
		}
	}
	/**
	 * Uses the same location rule as TattoActivity.saveImage; failures are swallowed, leaving
	 * fewer or no images.
	 */
	private void readImage() 
	{
		try
		{
			if(isSdPresent())
			{
				_location = extStorageDirectory + newFolder;
			}
			else
			{
				_location = getFilesDir() + newFolder;	
			}
			File file = new File(_location);
			if(file.isDirectory())
			{
		        // list returns null if the folder cannot be read, which the next check covers.
		        imageFileList = file.list();
		        if(imageFileList!=null)
		        {
			        for(int i=0;i<imageFileList.length;i++)
			    	{
			    		try{
							// _location ends with a slash, so the trimmed name is appended
							// directly.
							tatooBitmap.add(BitmapFactory.decodeFile(_location+imageFileList[i].trim()));
							}catch (Exception e) {
							}
					}
		        }
		        
			}
		}catch (Exception e) {
		}
	}
	public static boolean isSdPresent()
	{
	    return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Reads the outer tatooBitmap for its count; getItem and getItemId return fixed values, so
	 * clicks rely only on position.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private int mGalleryItemBackground;
		private Context context;
		private int width;
		private LayoutInflater layoutInflater;
		public ImageAdapter(Context c) {
			context = c;
		}

		public ImageAdapter(Context c, int width) {
			context = c;
			this.width=width;
		}

		public int getCount() {
			return tatooBitmap.size();
		}

		public Object getItem(int position) {
			
			return null;
		}

		public long getItemId(int position) {
			
			return 0;
		}

		/**
		 * Inflates a new cell on every call without reusing convertView, with an image view as
		 * wide as the cell and width pixels tall.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			layoutInflater= (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v=layoutInflater.inflate(R.layout.gallery_adapter,null);
			 RelativeLayout layout=v.findViewById(R.id.galleryLayout);
			ImageView imageView= new ImageView(context);
			 layout.addView(imageView, new RelativeLayout.LayoutParams(
			         RelativeLayout.LayoutParams.MATCH_PARENT, width));
					
				
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,width));
			imageView.setImageBitmap(cacheImage(position));
			return v;
		}

		
		/**
		 * Swaps the outer list for the given one and redraws the grid.
		 */
		public void updateItemList(ArrayList<Bitmap> newitemList)
		{
			tatooBitmap=newitemList;
			notifyDataSetChanged();
		}
	}
	/**
	 * Returns a cached thumbnail when present; otherwise it scales the full image and stores the
	 * result, including null.
	 */
	private Bitmap cacheImage(Integer position) 
	{
        Bitmap captureBitmap = null;
        try 
        {
                if (this.cache.containsKey(position)) 
                {
                        captureBitmap = this.cache.get(position);
                } 
                else 
                {
                        
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true;
                        captureBitmap = tatooBitmap.get(position);

                        // Thumbnails are a quarter of each side, so a 2000x1600 image is cached at
                        // 500x400; an entry that did not decode stays null and its cell is empty.
                        if (captureBitmap != null)
                        captureBitmap = Bitmap.createScaledBitmap(tatooBitmap.get(position),
                            captureBitmap.getWidth()/4, captureBitmap.getHeight()/4, true);
                        this.cache.put(position, captureBitmap);
                }
        } 
        catch (OutOfMemoryError e)
        {

        	// On running out of memory, all thumbnails are dropped and the bitmap already held is
        	// returned, which may be the full-size image.
        	this.cache.clear();
        }
        return captureBitmap;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Intent intent=new Intent(this,ImageDetail.class);
		// Only the file name is passed, not its folder.
		intent.putExtra("ImgUrl", imageFileList[position]);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only the back button registers this listener, so any click here closes the screen.
		finish();	
	}
	/**
	 * Shows a modal progress dialog, reads images in the background, then on the UI thread
	 * dismisses it and installs the adapter.
	 */
	public class LoadImagesTask extends AsyncTask<Void, Void, Void>
	{
	    private ProgressDialog dialog;
	    Bitmap mBitmap;
		@Override
		protected void onPreExecute() {
	        dialog = ProgressDialog.show(TattoGallery.this, "", "Loading ...", true);
			 dialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
	        readImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)	
		{
	        dialog.dismiss();
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	        //We take half of the screen to have 2 items per row
	        width=displayMetrics.widthPixels/2;
	        // For example, a screen 1080 pixels wide gives cells 540 pixels tall.
	        height=displayMetrics.heightPixels/2;
			
			if(tatooBitmap.size()>0)
			{
				imageAdapter= new ImageAdapter(TattoGallery.this,width);// Create the adapter for creating each inner view
				myGridView.setAdapter(imageAdapter);
			}
			else
			{
				imageAdapter= new ImageAdapter(TattoGallery.this,width);// Create the adapter for creating each inner view
				myGridView.setAdapter(imageAdapter);
			}
		}
		

	}
}
