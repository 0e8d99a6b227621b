/*
 * Reads device facts for the SDK: screen size and density, the CPU name from /proc/cpuinfo, build
 * strings, the telephony and Android ids, the Wi-Fi MAC, the local IPv4 address and the connection
 * type. Methods that need a Context get it from DayuSDK.getContext(), so that context must be set
 * before they are called. Screen width, screen height, device id, build info and the unique id are
 * cached in static fields after the first read, while the other methods query the system on every
 * call. The caches are read and written without locking, so concurrent first calls may each
 * compute the value.
 */
package com.calnevel.androidsdk.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calnevel.androidsdk.DayuSDK;
import com.calnevel.androidsdk.ad.view.AdUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeviceInfo {
	/**
	 * Zero means the width has not been measured yet, so a display that reported zero width would
	 * be measured again on each call.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Null until getDeviceId2 runs. After that it holds the telephony id or the all-zero fallback,
	 * so it is never null again.
	 */
	private static String deviceId;
	/**
	 * An empty string marks the value as not yet computed, and getUniqueId stores its digest here.
	 */
	private static String uniqueId = "";
	private static String buildInfo;

	/**
	 * Runs cat on /proc/cpuinfo and returns the trimmed text after the first colon of the first
	 * line containing "Processor". For example, "Processor : ARMv7 rev 1 (v7l)" gives "ARMv7 rev 1
	 * (v7l)". It returns an empty string when no line matches or when anything throws.
	 */
	public static String getCpuInfo() {
		String cpuInfo = "";
		BufferedReader reader = null;
		try {
			InputStream input = Runtime.getRuntime().exec(new String[]{"/system/bin/cat", "/proc/cpuinfo"}).getInputStream();
			reader = new BufferedReader(new InputStreamReader(input));
			while (true) {
				String line = reader.readLine();
				if (line != null) {
					// The match is case-sensitive, so the lowercase per-core "processor" lines are
					// skipped.
					if (line.contains("Processor")) {
						int colon = line.indexOf(":");
						cpuInfo = line.substring(colon + 1).trim();
						break;
					}
					continue;
				}
				break;
			}
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return cpuInfo;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception was caught and printed.
		return "";
	}

	// Whether the given package has an activity that handles ACTION_SEND.
	public static boolean isPackageInstalled(String packageName) {
		Context context = DayuSDK.getContext();
		PackageManager packageManager = context.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");

		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, so an
		// installed package whose share activity lacks that category still yields false.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		Iterator<ResolveInfo> iterator = activities.iterator();
		while (iterator.hasNext()) {
			ResolveInfo resolveInfo = iterator.next();
			String activityPackage = resolveInfo.activityInfo.packageName;
			if (activityPackage != null && activityPackage.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Measures the default display once through WindowManager and caches widthPixels. Later calls
	 * return the cached value even after the screen rotates.
	 */
	public static int getScreenWidth() {
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();

			Context context = DayuSDK.getContext();

			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			return screenWidth;
		}
		return screenWidth;
	}

	/**
	 * Returns true only when getByName yields an Inet4Address. A resolution failure leaves ia
	 * null, and null instanceof is false, while an IPv6 literal resolves to an Inet6Address and is
	 * rejected.
	 */
	private static boolean isIpv4Address(String addr) {
		InetAddress ia = null;
		try {
			ia = Inet4Address.getByName(addr);
		} catch (UnknownHostException e) {

		}
		if (ia instanceof Inet4Address) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Caches heightPixels the same way getScreenWidth caches the width, and the two caches fill
	 * independently of each other.
	 */
	public static int getScreenHeight() {
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();

			Context context = DayuSDK.getContext();

			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
			return screenHeight;
		}
		return screenHeight;
	}

	/**
	 * Not cached: densityDpi is read from the default display on every call.
	 */
	public static int getDensityDpi() {
		DisplayMetrics dm = new DisplayMetrics();

		Context context = DayuSDK.getContext();

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	/**
	 * Caches the telephony device id. When the manager is absent or returns null, the all-zero
	 * string is cached instead, so the telephony lookup is not tried again.
	 */
	public static String getDeviceId2() {
		if (deviceId == null) {
			Context context = DayuSDK.getContext();

			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				deviceId = telephonyManager.getDeviceId();
			}
			if (deviceId == null) {
				deviceId = "000000000000000";
				return deviceId;
			}
			return deviceId;
		}
		return deviceId;
	}

	/**
	 * Built once from labelled fields joined by underscores, such as "SDKV =
	 * <release>_MANUFACTURER = <maker>_MODEL = ...". Build values don't change while the process
	 * runs, so the cached string stays valid.
	 */
	public static String getBuildInfo() {
		if (buildInfo == null) {
			buildInfo = "SDKV = " + VERSION.RELEASE;
			buildInfo += ("_MANUFACTURER = " + Build.MANUFACTURER);
			buildInfo += ("_MODEL = " + Build.MODEL);
			buildInfo += ("_PRODUCT = " + Build.PRODUCT);
			buildInfo += ("_FINGERPRINT = " + Build.FINGERPRINT);
			buildInfo += ("_CPU_ABI = " + Build.CPU_ABI);
			buildInfo += ("_ID = " + Build.ID);
			return buildInfo;
		}
		return buildInfo;
	}

	/**
	 * Walks every interface and every address in enumeration order and returns the first
	 * non-loopback address whose text is IPv4. It returns an empty string when none is found or
	 * when enumeration throws, which includes a null interface list reaching Collections.list.
	 */
	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			Iterator<NetworkInterface> iterator = interfaces.iterator();
			while (iterator.hasNext()) {
				NetworkInterface networkInterface = iterator.next();
				ArrayList<InetAddress> ipAddrs = Collections.list(networkInterface.getInetAddresses());
				Iterator<InetAddress> addressIterator = ipAddrs.iterator();
				while (addressIterator.hasNext()) {
					InetAddress inetAddress = addressIterator.next();
					if (inetAddress.isLoopbackAddress()) continue;
					String ip = inetAddress.getHostAddress().toUpperCase();
					if (isIpv4Address(ip)) {
						return ip;
					}
				}
			}
		} catch (Exception e) {

		}
		return ipaddress;
	}

	/**
	 * True only when an active network exists and its type is TYPE_WIFI. A missing
	 * ConnectivityManager or no active network gives false.
	 */
	public static boolean isWifiConnected() {
		Context context = DayuSDK.getContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Parses the string field Build.VERSION.SDK and returns 0 if that text is not a number.
	 */
	public static int getSdkVersion() {
		int sdk = 0;
		try {
			sdk = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException e) {

		}
		return sdk;
	}

	/**
	 * Settings.Secure.getString returns null when the setting is absent, so callers may get null.
	 */
	public static String getAndroidId() {

		Context context = DayuSDK.getContext();
		ContentResolver contentResolver = context.getContentResolver();
		return Secure.getString(contentResolver, Secure.ANDROID_ID);
	}

	/**
	 * There is no fallback here: a null Wi-Fi service or null connection info throws
	 * NullPointerException.
	 */
	public static String getMacAddress2() {
		Context context = DayuSDK.getContext();
		Context applicationContext = context.getApplicationContext();
		WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	// Digest of the device id, the build field lengths, the Android id and the MAC address.
	public static String getUniqueId() {
		// Returns the cached digest; the empty initial value makes the first call compute it.
		if (!TextUtils.isEmpty(uniqueId)) return uniqueId;
		Context context = DayuSDK.getContext();
		// Unlike getDeviceId2, this reads the id with no null check on the manager. A null id is
		// appended as the text "null".
		String tmDevice = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		ContentResolver contentResolver = context.getContentResolver();
		String androidId = Secure.getString(contentResolver, Secure.ANDROID_ID);
		// Each of the thirteen lengths is reduced modulo 10 to one digit, so together they form a
		// fixed-width block. For example, a 12-character model contributes 2.
		int length1 = Build.BOARD.length() % 10;
		int length2 = Build.BRAND.length() % 10;
		int length3 = Build.CPU_ABI.length() % 10;
		int length4 = Build.DEVICE.length() % 10;
		int length5 = Build.DISPLAY.length() % 10;
		int length6 = Build.HOST.length() % 10;
		int length7 = Build.ID.length() % 10;
		int length8 = Build.MANUFACTURER.length() % 10;
		int length9 = Build.MODEL.length() % 10;
		int length10 = Build.PRODUCT.length() % 10;
		int length11 = Build.TAGS.length() % 10;
		int length12 = Build.TYPE.length() % 10;
		int length13 = Build.USER.length() % 10;
		// The input string is the device id, then the 13 digits, then the Android id, then the MAC
		// address. AdUtils.hash of the whole string becomes the cached id.
		String result = tmDevice + length1 + length2 + length3
				+ length4 + length5 + length6
				+ length7 + length8 + length9
				+ length10 + length11 + length12
				+ length13;
		result += androidId;
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		result += macAddress;
		uniqueId = AdUtils.hash(result);
		return uniqueId;
	}

}
