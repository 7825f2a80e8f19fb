/*
 * Lets the user stack images from the app's assets as draggable overlays on the photo held by
 * Constant, then save the composed view as a JPEG or clear every overlay. A category list picks an
 * assets subfolder whose file names fill the item list, and tapping an item decodes that asset
 * from the folder stored in tattooFolderName and adds it to the DraggableImageView. The flags
 * tatooOpen and settingTab track whether the item panel and the settings panel are shown, and each
 * handler that shows or hides a panel updates the matching flag so the toggles and the back key
 * stay in step.
 */
package com.zalnevio.vampiremaker.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnevio.vampiremaker.photoeditor.adapter.CategoryListAdapter;
import com.zalnevio.vampiremaker.photoeditor.adapter.TatooListAdapter;
import com.zalnevio.vampiremaker.photoeditor.constant.Constant;
import com.zalnevio.vampiremaker.photoeditor.dragListener.DraggableBitmap;
import com.zalnevio.vampiremaker.photoeditor.dragListener.DraggableImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TattoActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private DraggableImageView editPhoto;
	private ImageButton tattoGallery,openPlayList;
	private Button removeBtn;
	private RelativeLayout tatooList,settingLayout,saveBtn,deleteBtn;
	private ListView tatooListView,categoryListView;
	/**
	 * Starts at -1 and is incremented before the limit check, so after n accepted additions it
	 * holds n-1; it goes back to -1 when all overlays are removed.
	 */
	private int tatooTotal=-1;
	/**
	 * Assets subfolder whose names are currently listed; getBitmapFromAsset joins it to the tapped
	 * name, so it must change together with the item list's adapter.
	 */
	private String tattooFolderName;
	private boolean tatooOpen=false,settingTab=false;
	/**
	 * Each string is both a list label and the assets folder name passed to AssetManager.list.
	 */
	private String[] categoryName={"Ears","Eyes","Horn","Mask","Teeth","Others"};
	/**
	 * Appended to either the external storage root or the internal files dir, and its trailing
	 * slash lets callers add a file name directly.
	 */
	private String newFolder="/VPESCPM/";
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tatto_activity);
		loadInterstitialAd();
		tattoGallery=findViewById(R.id.tattoGallery);
		openPlayList=findViewById(R.id.openPlayList);
		removeBtn=findViewById(R.id.removeBtn);
		
		editPhoto=findViewById(R.id.editPhoto);
		tatooList=findViewById(R.id.tatooList);
		settingLayout=findViewById(R.id.settingLayout);
		saveBtn=findViewById(R.id.saveBtn);
		deleteBtn=findViewById(R.id.deleteBtn);
		categoryListView=findViewById(R.id.categoryListView);
		tatooListView=findViewById(R.id.tatooListView);
		
		CategoryListAdapter categoryAdapter=new CategoryListAdapter(this,R.layout.category_list_adapter, categoryName);
		categoryListView.setAdapter(categoryAdapter);
		// The photo comes from Constant's static bitmap, so it must be set before this screen
		// starts.
		editPhoto.setImageBitmap(Constant.getBitmap());
		tattoGallery.setOnClickListener(this);
		openPlayList.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		removeBtn.setOnClickListener(this);
		categoryListView.setOnItemClickListener(this);
		tatooListView.setOnItemClickListener(this);
	}
	
	/**
	 * Builds an interstitial request and shows the ad from the listener as soon as it finishes
	 * loading; nothing else in this class shows it.
	 */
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
	public void onClick(View v) {
		switch(v.getId())
		{
			// The first tap opens the item panel already filled from the "Ears" folder, matching
			// the first category, and the next tap hides it; if listing fails, the panel still
			// opens with the adapter it had.
			case R.id.openPlayList:
				if(!tatooOpen)
				{
					tatooOpen=true;
					tattooFolderName="Ears";
					AssetManager assets = getAssets();
					try {
						String[] files = assets.list("Ears");
						TatooListAdapter tatooAdapter=new TatooListAdapter(this,R.layout.tatto_list_adapter, files,"Ears");
						tatooListView.setAdapter(tatooAdapter);
					} 
					catch (Exception e) 
					{
					}
					tatooList.setVisibility(View.VISIBLE);
					
				}
				else
				{
					tatooOpen=false;
					tatooList.setVisibility(View.GONE);
				}
				break;
			// Toggles the settings panel, keeping settingTab equal to its visibility.
			case R.id.tattoGallery:
				if(!settingTab)
				{
					settingLayout.setVisibility(View.VISIBLE);
					settingTab=true;
				}
				else
				{
					settingLayout.setVisibility(View.GONE);
					settingTab=false;
				}
				break;
			// Exceptions from the view are printed and the screen stays open.
			case R.id.removeBtn:
				try
				{
					editPhoto.replaceActiveBitmap();
				}
				catch(Exception er)
				{
					er.printStackTrace();
				}
				break;
			// The settings panel is closed before saving; an IOException from saveImage is only
			// printed.
			case R.id.saveBtn:
				try 
				{
					settingLayout.setVisibility(View.GONE);
					settingTab=false;
					saveImage();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			case R.id.deleteBtn:
				settingLayout.setVisibility(View.GONE);
				settingTab=false;
				confirmRemoveAll();
				break;
		}
	}
	
	/**
	 * Writes to a folder on external storage when it is mounted, otherwise to the same folder
	 * under the app's internal files dir, naming the file from the current time.
	 */
	public void saveImage() throws IOException
	{
	   String _location;
	   if(isSdPresent())
	   {
		   File folder = new File(extStorageDirectory +newFolder);  
		   if (!folder.exists())
		   {  
		     // mkdirs also creates any missing parent folders.
		     folder.mkdirs();  
		   }
		   _location = extStorageDirectory + newFolder;
	   }
	   else
	   {
		   try
		   {
		       File myNewFolder = new File(getFilesDir() + newFolder); 
		       if (!myNewFolder.exists())
		       { 
		      	 myNewFolder.mkdir();   
		       }
		   }
		   catch (Exception e)
		   {
		       Toast.makeText(this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show(); 
		       e.printStackTrace();
		   }
	         // The internal path is used even when creating the folder threw.
	         _location = getFilesDir() + newFolder;
	   }
	   Calendar currentDate = Calendar.getInstance(); 
	   // The name is precise to the second, so two saves in the same second produce the same name.
	   SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
	   String dateNow = formatter.format(currentDate.getTime());
	   File file = new File(_location +"/"+ dateNow + ".9.JPEG");
	   
	   try
	   {
		   FileOutputStream fos = new FileOutputStream(file);

	       // The drawing cache is enabled only long enough to capture what the view draws,
	       // overlays included.
	       editPhoto.setDrawingCacheEnabled(true);
	       Bitmap bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
	       editPhoto.setDrawingCacheEnabled(false);
	       
	       // JPEG at quality 100 is written into the open stream.
	       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	       fos.close();
	       if(settingTab)
	       {
	    	   tatooOpen=false;
				tatooList.setVisibility(View.GONE);
	       }
	       Toast.makeText(this, "Successfully saved", Toast.LENGTH_LONG).show();
	   }
	   catch (FileNotFoundException e) 
	   {	   
		   // Only FileNotFoundException is handled here; any other IOException reaches the caller.
		   Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
	   }
	}
	public static boolean isSdPresent()
	{
	    // True only for MEDIA_MOUNTED, so a read-only mount counts as absent.
	    return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Request code 1 with RESULT_OK and extras decodes the "EditPic" bytes and adds them as an
	    // overlay; it counts toward tatooTotal without the limit check used for list picks.
	    if (requestCode == 1)
	    {
	        if (resultCode == RESULT_OK)
	        {
	            //Decode the returned image bytes into a bitmap object:
	            Bundle exBundle = data.getExtras();
	            if (exBundle != null) 
	            {
	            	tatooTotal++;
              	 	byte[] byteArray= exBundle.getByteArray("EditPic");
              	 	Bitmap bmp=BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
              	 	setTatooImage(bmp);
	            }
	        }
	    }
	}
	
	/**
	 * Asks before clearing; Ok removes every overlay and resets tatooTotal to -1 so the next
	 * addition counts as the first, while Cancel leaves everything unchanged.
	 */
	private void confirmRemoveAll()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Remove Change!");
    	builder.setMessage("Are you sure to want to remove all changes on image?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
            	
            	editPhoto.removeAll(); 
            	 tatooTotal=-1;
            	if(settingTab)
        	    {
            		 tatooOpen=false;
        		 tatooList.setVisibility(View.GONE);
        	    }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
	}
	/**
	 * Wraps the bitmap, adds it to the view, redraws, and reveals the remove button.
	 */
	private void setTatooImage(Bitmap bmp)
	{
		DraggableBitmap stamp = new DraggableBitmap(bmp);
	        //add it as an overlay on the edited photo:
			editPhoto.addOverlayBitmap(stamp, 1.0f);
	        //redraw the view with the new overlay:
	        editPhoto.invalidate();
	        removeBtn.setVisibility(View.VISIBLE);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId())
   		{
   		// tattooFolderName is set before listing, because a later item tap reads it to build the
   		// asset path.
   		case R.id.categoryListView:
    			AssetManager assetManager=getAssets();
    			tattooFolderName=categoryListView.getItemAtPosition(position).toString();
    			try  
    			{
    				// If listing fails, the exception is swallowed and the previous list stays.
    				String[] files=assetManager.list(categoryListView.getItemAtPosition(position).toString());
    				TatooListAdapter tatooAdapter=new TatooListAdapter(this,R.layout.tatto_list_adapter, files,categoryListView.getItemAtPosition(position).toString());
    				tatooListView.setAdapter(tatooAdapter);
   				} 
    			catch (Exception e) 
    			{
    				
    			}
    		break;
   			// A null bitmap changes nothing; otherwise the counter goes up first, so the 1st pick
   			// makes it 0 and the 20th makes 19, both accepted, while the 21st makes 20 and only
   			// shows the toast.
   			case R.id.tatooListView:
   				Bitmap bitmap=getBitmapFromAsset(tatooListView.getItemAtPosition(position).toString());
   				if(bitmap!=null)
   				{
   					tatooTotal++;
   					if(tatooTotal<20)
   					{
   						setTatooImage(bitmap);
   						 
   						tatooOpen=false;
   						tatooList.setVisibility(View.GONE);
   					}
   					else
   					{
   						 Toast.makeText(getApplicationContext(), "You accessed the items limit", Toast.LENGTH_LONG).show();
   					}
   				}
   			break;
   		}
	}
	/**
	 * Returns null when opening the asset fails, and decodeStream can also give null for data it
	 * cannot decode.
	 */
	private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = getAssets();
 
        InputStream istr;
        Bitmap bitmap = null;
        try {
            // Opened relative to the folder last listed.
            istr = assetManager.open(tattooFolderName+"/"+strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
 
        return bitmap;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Finishes only when no panel is open; otherwise the key closes the open panels.
			if(!tatooOpen && !settingTab)
			{
				finish();
			}
			if(tatooOpen)
			{
				tatooOpen=false;
    			tatooList.setVisibility(View.GONE);
			}
			if(settingTab)
			{
				settingTab=false;
    			settingLayout.setVisibility(View.GONE);
			}
			// Consumed, so the default back handling does not finish the screen after a panel
			// was closed.
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
