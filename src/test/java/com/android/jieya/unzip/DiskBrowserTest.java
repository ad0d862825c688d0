/*
 * Exercises the file browser that MainActivity embeds for a disk letter, against real files under
 * /mnt/sdcard. open fetches the embedded activity by letter from the host's LocalActivityManager,
 * and the other helpers read row names from its adapter and click or press back by name. host
 * keeps the latest MainActivity because started intents are read from it. After each test,
 * deleteDisks removes every disk folder.
 */
package com.android.jieya.unzip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiskBrowserTest extends AppTestBase {

	private static final File SDCARD = new File("/mnt/sdcard");
	private static final String[] DISKS = {"C", "D", "E", "F"};
	/**
	 * Recorded when the test instance is created, before any folder is made, so cleanup removes
	 * /mnt/sdcard only if it did not exist then.
	 */
	private final boolean hadSdcard = SDCARD.exists();
	private MainActivity host;

	@After
	public void deleteDisks() {
		for (String disk : DISKS) {
			delete(new File(SDCARD, disk));
		}
		if (!hadSdcard) {
			SDCARD.delete();
		}
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory. listFiles returns
	 * null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void makeFiles(String disk, String... names) throws Exception {
		for (String name : names) {
			File file = new File(SDCARD, disk + "/" + name);
			// mkdirs creates the disk folder and any subfolder in the name, so "sub/inner.txt"
			// makes C/sub before the file.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}

	/** Opens the disk as My Computer does, and returns its embedded browser. */
	private Activity open(String disk) {
		Intent intent = new Intent().putExtra("name", disk);
		host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		return host.getLocalActivityManager().getActivity(disk);
	}

	private static ListView list(Activity browser) {
		return (ListView) browser.findViewById(R.id.itemlist);
	}

	private static List<String> names(Activity browser) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list(browser).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add((String) ((Map<?, ?>) adapter.getItem(i)).get("name"));
		}
		return names;
	}

	private static void click(Activity browser, String name) {
		// The position is looked up by name, so tests don't depend on the order listFiles returns.
		list(browser).performItemClick(null, names(browser).indexOf(name), 0);
	}

	private static Object icon(Activity browser, String name) {
		return ((Map<?, ?>) list(browser).getAdapter().getItem(names(browser).indexOf(name))).get("img");
	}

	private static void back(Activity browser) {
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void eachDiskListsItsFoldersAndWalksThem() throws Exception {
		for (String disk : DISKS) {
			makeFiles(disk, "sub/inner.txt", ".hidden", "a.pdf");
			Activity browser = open(disk);
			// There are three rows: "..", "sub" and "a.pdf". ".hidden" is left out of the listing.
			assertEquals("..", names(browser).get(0));
			assertEquals(3, names(browser).size());
			assertEquals(R.drawable.directory, icon(browser, "sub"));
			assertEquals(R.drawable.file_doc, icon(browser, "a.pdf"));

			click(browser, "sub");
			assertEquals(List.of("..", "inner.txt"), names(browser));
			click(browser, "..");
			assertEquals(3, names(browser).size());
			assertFalse(browser.isFinishing());

			// The view intent is expected on host, not on the embedded browser.
			click(browser, "a.pdf");
			Intent view = shadowOf(host).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.fromFile(new File("/mnt/sdcard/" + disk + "/a.pdf")), view.getData());
			assertEquals("application/pdf", view.getType());

			click(browser, "sub");
			// Back from sub shows the disk root again. A second back, at the root, finishes the
			// browser.
			back(browser);
			assertEquals(3, names(browser).size());
			back(browser);
			assertTrue(browser.isFinishing());
		}
	}

	@Test
	public void fileTypesFollowTheExtensionInAnyCase() throws Exception {
		String[][] types = {{"n.TXT", "text/plain"}, {"n.apk", "application/vnd.android.package-archive"},
				{"n.mp4", "video/x-msvideo"}, {"n.Rmvb", "video/x-msvideo"}, {"n.amr", "audio/x-wav"},
				{"n.mp3", "audio/x-wav"}, {"n.bmp", "image/jpeg"}, {"n.JPG", "image/jpeg"}, {"n.zip", "*/*"}};
		for (String disk : DISKS) {
			for (String[] type : types) {
				makeFiles(disk, type[0]);
			}
			Activity browser = open(disk);
			for (String[] type : types) {
				click(browser, type[0]);
				assertEquals(type[1], shadowOf(host).getNextStartedActivity().getType());
			}
		}
	}

	@Test
	public void backOrParentRowBeforeAnyFolderWasOpenedFinishes() throws Exception {
		makeFiles("D", "a.txt");
		Activity browser = open("D");
		back(browser);
		assertTrue(browser.isFinishing());
		browser = open("E");
		click(browser, "..");
		assertTrue(browser.isFinishing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void aPathThatCannotBeListedLeavesTheListAsItWas() throws Exception {
		for (String disk : DISKS) {
			makeFiles(disk, "sub/inner.txt");
			Activity browser = open(disk);
			click(browser, "sub");
			// Deleting the whole disk makes the parent unlistable, so both ".." and back are
			// expected to leave the sub listing in place.
			delete(new File(SDCARD, disk));
			click(browser, "..");
			assertEquals(List.of("..", "inner.txt"), names(browser));
			back(browser);
			assertEquals(List.of("..", "inner.txt"), names(browser));
		}
	}

	@Test
	public void aFileThatNoAppOpensShowsAToast() throws Exception {
		// checkActivities makes startActivity throw ActivityNotFoundException when nothing
		// resolves the intent, and that is what brings up the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String disk : DISKS) {
			makeFiles(disk, "a.zip");
			Activity browser = open(disk);
			click(browser, "a.zip");
			assertEquals("没有可以打开此文件的应用", ShadowToast.getTextOfLatestToast());
			assertFalse(browser.isFinishing());
		}
	}
}
