/*
 * Static helpers, called from native game code, that read package and device info, the bundled
 * config and network state, and that drive UI actions: the SMS composer, keep-screen-on and image
 * picking. setup must run first, because every method except capitalize, convertStreamToString and
 * getDeviceName uses the stored Activity. UI work is posted with runOnUiThread. Image picking has
 * two steps: pickImage stores the target path and callback id in static fields and opens the
 * picker. onActivityResult, which the host activity must forward, then copies the chosen image to
 * that path and reports "success" or "false".
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.bgate.integration.JavaCpp;
import com.fun69.tlmn.taixiu.doithuong.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class DeviceInfoBridge {
	/**
	 * Host activity set by setup; it stays null until then.
	 */
	static Activity _activity = null;
	
	static public void setup(Activity activity) {
		_activity = activity;
	}

	/**
	 * Uppercases only the first character and returns null or empty input as "", e.g. "samsung"
	 * becomes "Samsung" while "Pixel" comes back unchanged.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Appends "\n" after every line, including the last, so the input "a\r\nb" becomes "a\nb\n";
	 * closing the reader also closes the given stream.
	 */
	public static String convertStreamToString(java.io.InputStream is)
			throws java.io.IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder responseStrBuilder = new StringBuilder();

		String inputStr;
		while ((inputStr = br.readLine()) != null)
			responseStrBuilder.append(inputStr).append("\n");
		br.close();
		return responseStrBuilder.toString();
	}

	// Native Function for Cocos2D+X
	public static String getPackageNameJNI() { 
		return _activity.getPackageName();
	}

	/**
	 * The file name passed on is not used by getStringFromFile; any failure yields "".
	 */
	public static String getConfigDataJNI() {
		String Data = "";

		try {
			Data = getStringFromFile( "config.json"); 
			Log.d("Data", Data);
		} catch (Exception e) {
			e.printStackTrace();
			Data = "";
		}
		return Data;
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String os_version = Build.VERSION.RELEASE;
		// The match is case-sensitive, e.g. manufacturer "samsung" with model "SM-G991B" takes the
		// else branch and gives "Device: Samsung SM-G991B - Android: " followed by the release
		// string.
		if (model.startsWith(manufacturer)) {
			return "Device: " + capitalize(model) +" - Android: "+os_version;
		} else {
			return "Device: " + capitalize(manufacturer) + " " + model +" - Android: "+os_version;
		}
	}

	public static String getDeviceId() { 
		// Prefixes the telephony device id with "android_".
		return "android_" + ((TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	/**
	 * True only when a Wi-Fi NetworkInfo exists, is available and is connected or connecting; is3G
	 * applies the same checks to the mobile type.
	 */
	public static boolean isWifi(){
		ConnectivityManager conn = (ConnectivityManager) _activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo == null){
			return false;
		}else{
			if(networkInfo.isAvailable() == false){
				return false;
			}else{
				return networkInfo.isConnectedOrConnecting();
			}
		}
	}
	
	public static boolean is3G(){
		ConnectivityManager conn = (ConnectivityManager) _activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo == null){
			return false;
		}else{
			if(networkInfo.isAvailable() == false){
				return false;
			}else{
				return networkInfo.isConnectedOrConnecting();
			}
		}
	}
	
	// The path is ignored; the config is always read from the raw resource.
	public static String getStringFromFile (String filePath) {
		String data = "";
		try (InputStream fin = _activity.getResources().openRawResource(R.raw.config)) {
			// The buffer is sized from available(), and the bytes are decoded with the platform
			// default charset.
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			data = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	public static void sendSMS(String number, String mess){
		final String _number = number;
		final String _mess = mess;
		// Opens the SMS composer prefilled through the "address" and "sms_body" extras; any
		// exception while starting it shows the message_S12 string as a long toast instead.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("address"  , _number);
					sendIntent.putExtra("sms_body"  , _mess);
					sendIntent.setType("vnd.android-dir/mms-sms");
					_activity.startActivity(sendIntent);
				}
				catch(Exception e){
					android.widget.Toast.makeText(_activity, _activity.getString(R.string.message_S12), android.widget.Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	public static void keep_screen_on(boolean bool){
		final boolean _bool = bool;
		// Window flags are changed on the UI thread; true adds FLAG_KEEP_SCREEN_ON and false
		// clears it.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_bool){
					_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				else{
					_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}
	
	/**
	 * Pending native callback id, where 0 means none; each report resets it to 0, so a pick is
	 * answered at most once.
	 */
	private static long _pick_image_callback = 0;
	private static String _pick_image_saved_path = "";
	/**
	 * Path and id are stored before the picker is posted so onActivityResult can find them; a
	 * second call before the result overwrites both.
	 */
	public static void pickImage(String savedPath, long callId){
		_pick_image_saved_path = savedPath;
		_pick_image_callback = callId;
		
		_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// Asks for a 1:1 crop scaled to 120x120, written to the saved path and also
					// returned as data.
					i.putExtra("crop", "true");
					i.putExtra("aspectX", 1);
					i.putExtra("aspectY", 1);
					i.putExtra("outputX", 120);
					i.putExtra("outputY", 120);
					i.putExtra("output", Uri.fromFile(new File(_pick_image_saved_path)));
					
					i.setType("image/*");
					i.putExtra("return-data", true);
					// The outcome comes back through onActivityResult with request code
					// __SELECT_PHOTO__.
					_activity.startActivityForResult(i, __SELECT_PHOTO__);
				} catch (Exception e) {
					// If the picker cannot be started, "false" is reported at once.
					if(_pick_image_callback != 0){
						JavaCpp.voidCallback(_pick_image_callback, "false"); _pick_image_callback = 0;
					}
				}
			}
			
		});
	}
	
	
	private static final int __SELECT_PHOTO__ = 100;
	
    /**
     * Only __SELECT_PHOTO__ is handled; any other request code falls through untouched.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    	switch (requestCode) 
        {
	        case __SELECT_PHOTO__:
	            // A cancelled or any other non-OK result reports "false".
	            if(resultCode == _activity.RESULT_OK){
	                Uri picUri = data.getData();
	                
	                // Copy the picked image to the path given in pickImage
	                byte[] bufer = new byte[1024];
	                InputStream is = null;
	                OutputStream os = null;
	                try {
						is = _activity.getContentResolver().openInputStream(picUri);
		                os = new FileOutputStream(_pick_image_saved_path);
		                int len;
		                // read returns -1 at end of stream, and the loop also stops on a 0-byte
		                // read.
		                while((len = is.read(bufer)) > 0)
		                {
		                    os.write(bufer, 0, len);
		                }
		                if(_pick_image_callback != 0){
		                	JavaCpp.voidCallback(_pick_image_callback, "success"); _pick_image_callback = 0;
		                }
					} catch (Exception e) {
						if(_pick_image_callback != 0){
		                	JavaCpp.voidCallback(_pick_image_callback, "false"); _pick_image_callback = 0;
		                }
					}
	                finally {
						// Errors while closing are swallowed.
						try{
							is.close();
							os.close();
						}catch(Exception e){};
					}
	            }else{
	            	if(_pick_image_callback != 0){
	                	JavaCpp.voidCallback(_pick_image_callback, "false"); _pick_image_callback = 0;
	                }
	            }
	            break;
        }
    }
}
