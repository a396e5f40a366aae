/*
 * Drives MainActivity under Robolectric and checks the bridge calls the native game makes, reading
 * answers back from what the JavaCpp shadow logs under the tag JavaCpp. Every test starts from a
 * freshly created and resumed activity, so the bridges' static setup already points at it. Results
 * of started activities are fed back with receiveResult, which runs through
 * MainActivity.onActivityResult to the bridges. Because the bridges keep static state, calling
 * setup with another activity changes what later calls in the same test see.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.facebook.FacebookActivity;
import com.fun69.tlmn.taixiu.doithuong.MainActivity;
import com.fun69.tlmn.taixiu.doithuong.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so onResume has already reported one activation
		// before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Keeps only the message text logged under the tag, in logging order, so counts include
	 * entries from earlier steps of the same test.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void resumeAndPauseReachAppEvents() {
		// The single activateApp entry comes from the resume in start(); pausing must add exactly
		// one deactivateApp after it.
		List<String> events = logs("com.facebook.appevents.AppEventsLogger");
		assertEquals(1, events.size());
		assertTrue(events.get(0).startsWith("activateApp "));
		controller.pause();
		events = logs("com.facebook.appevents.AppEventsLogger");
		assertEquals(2, events.size());
		assertTrue(events.get(1).startsWith("deactivateApp "));
	}

	@Test
	public void packageName() {
		// The expected name is the application id, not the org.cocos2dx.cpp package this test
		// lives in.
		assertEquals("com.fun69.tlmn.taixiu.doithuong", DeviceInfoBridge.getPackageNameJNI());
	}

	@Test
	public void configIsTheRawResource() throws Exception {
		// Read from the source tree, so the test must run with the module directory as the working
		// directory.
		String expected = new String(Files.readAllBytes(Paths.get("src/main/res/raw/config.json")), StandardCharsets.UTF_8);
		assertEquals(expected, DeviceInfoBridge.getConfigDataJNI());

		// A one-element array lets the anonymous stream record the close, since captured locals
		// must be effectively final.
		final boolean[] closed = {false};
		final Resources resources = activity.getResources();
		// Points the bridge at a bare activity whose resources wrap each raw stream, so the second
		// read must return the same text and close the stream.
		DeviceInfoBridge.setup(new Activity() {
			@Override
			public Resources getResources() {
				return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new FilterInputStream(resources.openRawResource(id)) {
							@Override
							public void close() throws IOException {
								closed[0] = true;
								super.close();
							}
						};
					}
				};
			}
		});
		assertEquals(expected, DeviceInfoBridge.getConfigDataJNI());
		assertTrue(closed[0]);
	}

	@Test
	public void deviceName() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G960F");
		// The manufacturer is capitalized, and a model that already starts with the manufacturer
		// is not prefixed twice.
		assertEquals("Device: Samsung SM-G960F - Android: " + Build.VERSION.RELEASE, DeviceInfoBridge.getDeviceName());
		ShadowBuild.setModel("samsung SM-G960F");
		assertEquals("Device: Samsung SM-G960F - Android: " + Build.VERSION.RELEASE, DeviceInfoBridge.getDeviceName());
	}

	@Test
	public void deviceId() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("35123");
		// The telephony id gets android_ in front; a null id becomes the text null rather than
		// failing.
		assertEquals("android_35123", DeviceInfoBridge.getDeviceId());
		shadowOf(telephony).setDeviceId(null);
		assertEquals("android_null", DeviceInfoBridge.getDeviceId());
	}

	private void network(int type, boolean available, NetworkInfo.State state) {
		ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state removes the info for that network type, which is how the second half
		// simulates having no Wi-Fi.
		shadowOf(conn).setNetworkInfo(type, state == null ? null
				: ShadowNetworkInfo.newInstance(null, type, 0, available, state));
	}

	@Test
	public void networkChecks() {
		// Wi-Fi that is available but still connecting counts as Wi-Fi, while mobile data that is
		// connected but not available does not count as 3G.
		network(ConnectivityManager.TYPE_WIFI, true, NetworkInfo.State.CONNECTING);
		network(ConnectivityManager.TYPE_MOBILE, false, NetworkInfo.State.CONNECTED);
		assertTrue(DeviceInfoBridge.isWifi());
		assertFalse(DeviceInfoBridge.is3G());
		network(ConnectivityManager.TYPE_WIFI, true, null);
		network(ConnectivityManager.TYPE_MOBILE, true, NetworkInfo.State.CONNECTED);
		assertFalse(DeviceInfoBridge.isWifi());
		assertTrue(DeviceInfoBridge.is3G());
	}

	@Test
	public void sendSmsOpensTheSmsScreenOrToasts() {
		DeviceInfoBridge.sendSMS("8x77", "hello");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("8x77", sms.getStringExtra("address"));
		assertEquals("hello", sms.getStringExtra("sms_body"));

		// From here startActivity fails when nothing resolves the intent, so sendSMS must fall
		// back to the message_S12 toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		DeviceInfoBridge.sendSMS("8x77", "hello");
		assertEquals(activity.getString(R.string.message_S12), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepScreenOn() {
		DeviceInfoBridge.keep_screen_on(true);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		DeviceInfoBridge.keep_screen_on(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void convertStreamToString() throws Exception {
		// Every line, the last included, gets a trailing newline; empty input gives an empty
		// string.
		assertEquals("a\nb\n", DeviceInfoBridge.convertStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
		assertEquals("", DeviceInfoBridge.convertStreamToString(new ByteArrayInputStream(new byte[0])));
	}

	@Test
	public void pickImageCopiesThePickedImage() throws Exception {
		File saved = new File(folder.getRoot(), "avatar.png");
		DeviceInfoBridge.pickImage(saved.getPath(), 7);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The bridge asks for request code 100; receiveResult below reuses this intent, so the
		// result carries the same code.
		assertEquals(100, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals("true", pick.intent.getStringExtra("crop"));
		assertEquals(Uri.fromFile(saved), pick.intent.getParcelableExtra("output"));

		Uri picked = Uri.parse("content://media/external/images/media/1");
		byte[] image = {1, 2, 3, 4};
		// Registering the content lets the bridge open the picked uri; the four bytes must land
		// unchanged in the output file, and id 7 must head the log entry.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
		assertEquals(Arrays.asList("7 success"), logs("JavaCpp"));

		// A cancelled result after the pick was answered logs nothing further.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("7 success"), logs("JavaCpp"));
	}

	@Test
	public void pickImageFailures() {
		DeviceInfoBridge.pickImage(new File(folder.getRoot(), "a.png").getPath(), 8);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled pick answers 8 false; a picked uri that cannot be opened answers 9 false
		// instead of throwing.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		DeviceInfoBridge.pickImage(new File(folder.getRoot(), "b.png").getPath(), 9);
		Uri missing = Uri.fromFile(new File(folder.getRoot(), "missing.png"));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));
		assertEquals(Arrays.asList("8 false", "9 false"), logs("JavaCpp"));
	}

	@Test
	public void facebookLoginAndLogout() {
		FacebookBridge.loginJNI(5);
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
		// Invokes the stored login callback directly instead of completing a real login, which
		// answers 5 success.
		FacebookBridge._login_result.onSuccess(null);
		// Results sent through onActivityResult reach the Facebook SDK: a cancel answers 5 cancel
		// and RESULT_OK without data answers 5 failed, all under id 5.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("5 success", "5 cancel", "5 failed"), logs("JavaCpp"));

		// After logout, a further result adds no answer to the log.
		FacebookBridge.logoutJNI();
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("5 success", "5 cancel", "5 failed"), logs("JavaCpp"));
	}
}
