/*
 * Lists a fixed folder on external storage and lets the user walk into subfolders and open files
 * with other apps. onCreate creates the folder if needed and shows it. refreshListItems builds the
 * rows with buildListForSimpleAdapter and rebinds the adapter. onItemClick either descends into a
 * directory, recording it in sp, or sends an ACTION_VIEW intent whose MIME type comes from the
 * file extension. goToParent runs from row 0 and from the Back key. It climbs one level using sp,
 * or finishes the activity at the root or when no folder has been entered.
 */
package com.android.jieya.unzip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_C extends Activity implements AdapterView.OnItemClickListener{

	private final String PATH = "/mnt/sdcard/C";
	private List<Map<String, Object>> list;
	private ListView itemlist = null;
	private String selectedPath = "";
	/**
	 * Holds the directory last entered by a click or by goToParent; an empty string means none has
	 * been entered yet.
	 */
	private String sp ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.files);
		
		itemlist = (ListView)this.findViewById(R.id.itemlist);
		
		File mFile = new File(PATH);
		if(!mFile.exists())
		{
			mFile.mkdir();
		}
		
		refreshListItems(PATH);	
	}
	
	/**
	 * Returns null when listFiles fails (not a directory or unreadable); otherwise returns a ".."
	 * row followed by every entry whose name does not start with ".", in listFiles order.
	 */
	private List<Map<String, Object>> buildListForSimpleAdapter(String Path)
	{
		File[] files = new File(Path).listFiles();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(null == files)
		{
			list = null;
		}
		else
		{
			// The ".." row always sits at index 0, which onItemClick and goToParent treat as the
			// way up.
			Map<String, Object> pmap = new HashMap<String, Object>();
			pmap.put("name", "..");
			pmap.put("img", R.drawable.file_paranet);
			pmap.put("path", "go to paranet Directory");
			list.add(pmap);
			for(File file : files)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				if(file.isDirectory())
				{
					map.put("img", R.drawable.directory);
				}
				else
				{
					map.put("img", R.drawable.file_doc);
				}
				map.put("name", file.getName());
				map.put("path", file.getPath());
				// Names starting with "." are treated as hidden and left out, but the map is still
				// built.
				if(!file.getName().startsWith("."))
				{
					list.add(map);
				}		
			}
		}
		return list;
	}
	
	private void refreshListItems(String path)
	{
		//Refresh the file list items
		List<Map<String, Object>> items = buildListForSimpleAdapter(path);
		// When listing fails, the ListView keeps its previous adapter and rows.
		if(items != null)
		{
			// The field is kept in step with the adapter, so the click position in onItemClick
			// indexes the same rows that are shown.
			list = items;
			SimpleAdapter notes = new SimpleAdapter(this, 
					list,
					R.layout.file_row, 
					new String[]{"name", "path", "img"},
					new int[]{R.id.name, R.id.desc, R.id.img});
		
			itemlist.setAdapter(notes);
			itemlist.setOnItemClickListener(this);
			itemlist.setSelection(0);
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Log.i("add by devtest", "item clicked! ["+position+"]");
		if(position==0)
		{
			goToParent();
		}
		selectedPath = (String)list.get(position).get("path");
		Log.i("add by devtest", "path = "+selectedPath);	
		File file = new File(selectedPath);
		Log.i("add by devtest", "name = "+file.getName());
		if(file.isDirectory())
		{
			refreshListItems(selectedPath);
			sp = selectedPath;
		}
		else
		{
			// Row 0 never launches a viewer.
			if(position!=0)
			{
			Uri data = Uri.fromFile(file);
			
			String []fileTemps = (file.getName()).split("\\.");
			
			if(fileTemps[fileTemps.length-1].matches("(?i)txt"))
			{
				intent.setDataAndType(data, "text/plain");
			}
			else
				if(fileTemps[fileTemps.length-1].matches("(?i)pdf"))
				{
					intent.setDataAndType(data, "application/pdf");
				}
			else
				if(fileTemps[fileTemps.length-1].matches("(?i)apk"))
				{
					intent.setDataAndType(data, "application/vnd.android.package-archive");
				}
			else
				if(fileTemps[fileTemps.length-1].matches("(?i)mp4") 
				||fileTemps[fileTemps.length-1].matches("(?i)avi")
				||fileTemps[fileTemps.length-1].matches("(?i)flv")
				|| fileTemps[fileTemps.length-1].matches("(?i)rmvb")
				|| fileTemps[fileTemps.length-1].matches("(?i)mov")
				|| fileTemps[fileTemps.length-1].matches("(?i)wmv"))
				
				{
					intent.setDataAndType(data, "video/x-msvideo");
				}
				else
					if(fileTemps[fileTemps.length-1].matches("(?i)mp3")
					|| fileTemps[fileTemps.length-1].matches("(?i)wav")
					|| fileTemps[fileTemps.length-1].matches("(?i)amr"))
					{
						intent.setDataAndType(data, "audio/x-wav");
					}
					else
						if(fileTemps[fileTemps.length-1].matches("(?i)jpg")
						|| fileTemps[fileTemps.length-1].matches("(?i)bmp"))
						{
							intent.setDataAndType(data, "image/jpeg");
						}
						else{
							intent.setDataAndType(data, "*/*");
							Log.i("add by devtest", "in intent = null");
						}
			// If no installed app accepts the intent, a toast is shown instead of letting the
			// exception end the activity.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_LONG).show();
			}
			}
		}
	}
	
	public void goToParent()
	{
		if(sp.equals(""))
		{
			finish();	
		}
		else
		{
			File file = new File(sp);
			// The test compares exact strings, so only a path spelled exactly as PATH counts as
			// the root.
			if(sp.equals(PATH))
			{
				Log.i("add by devtest", "in root direct");
				finish();
			}
			else
			{
				File pf = file.getParentFile();
				refreshListItems(pf.getAbsolutePath());
				// For sp "/mnt/sdcard/C/a/b", the list shows "/mnt/sdcard/C/a" and sp becomes that
				// path.
				sp = file.getParent();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only Back is consumed; other keys return false without calling super.onKeyDown.
		boolean retValue = false;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			goToParent();
			retValue = true;
			break;
		}
		return retValue; 		
	}
}
