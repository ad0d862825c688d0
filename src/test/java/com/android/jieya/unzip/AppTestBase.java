/*
 * Base for the Robolectric tests. Before each test it installs a fake flag set with one sandbox
 * flag turned off. It also gives subclasses helpers that write online parameters and run queued
 * main-looper work.
 */
package com.android.jieya.unzip;

import android.content.SharedPreferences;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Lets ActivityGroup embed activities on the SDK 35 host, and sets the online parameters. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void letActivitiesEmbed() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	static void setOnlineParams(String... keysAndValues) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_online_config", 0).edit();
		// Arguments alternate key and value, so ("iftx3", "yes") stores iftx3 = yes. An odd count
		// makes keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		editor.commit();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}
}
