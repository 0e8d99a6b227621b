package com.calnevel.androidsdk.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static String deviceId;
	private static String uniqueId = "";
	private static String buildInfo;

	static {
		// the parsed URI is not kept
		Uri.parse("content://telephony/carriers/preferapn");
	}

	public static String getCpuInfo() {
		String CPU_info = "";
		BufferedReader localBufferedReader = null;
		try {
			String str = "/system/bin/cat";
			String Maxcpuinfo = "/proc/cpuinfo";
			InputStream CPUmaxinfo = Runtime.getRuntime().exec(new String[]{str, Maxcpuinfo}).getInputStream();
			localBufferedReader = new BufferedReader(new InputStreamReader(CPUmaxinfo));
			while (true) {
				String readInfo;
				readInfo = localBufferedReader.readLine();
				if (readInfo != null) {
					if (readInfo.contains("Processor")) {
						int Iposition = readInfo.indexOf(":");
						String redirectinfo = readInfo.substring(Iposition + 1);
						CPU_info = redirectinfo.trim();
						break;
					}
					continue;
				}
				break;
			}
			try {
				localBufferedReader.close();
			} catch (IOException localIOException2) {
				localIOException2.printStackTrace();
			}
			return CPU_info;
		} catch (IOException CPUmaxinfo) {
			CPUmaxinfo.printStackTrace();
		} catch (Throwable readInfo) {
			readInfo.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException localIOException2) {
					localIOException2.printStackTrace();
				}
			}
		}
		return "";
	}

	// Whether the given package has an activity that handles ACTION_SEND.
	public static boolean isPackageInstalled(String packagename) {
		Context context = DayuSDK.getContext();
		PackageManager localPackageManager = context.getPackageManager();
		String action = "android.intent.action.SEND";

		Intent intent = new Intent(action);
		String type = "*/*";
		Intent willInstallIntent = intent.setType(type);

		int matchFlags = PackageManager.MATCH_DEFAULT_ONLY;
		List activitys = localPackageManager.queryIntentActivities(willInstallIntent, matchFlags);

		ActivityInfo localActivityInfo = null;
		String packageName2;
		Iterator localIterator = activitys.iterator();
		while (localIterator.hasNext()) {
			ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
			localActivityInfo = localResolveInfo.activityInfo;

			packageName2 = localActivityInfo.packageName;
			if (packageName2 != null && packageName2.equals(packagename)) {
				return true;
			}
		}
		return false;
	}

	public static int getScreenWidth() {
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			Object obj = "window";

			Context context = DayuSDK.getContext();

			WindowManager localWindowManager = (WindowManager) context.getSystemService((String) obj);
			localWindowManager.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			return screenWidth;
		}
		return screenWidth;
	}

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

	public static int getScreenHeight() {
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			Object obj = "window";

			Context context = DayuSDK.getContext();

			WindowManager localWindowManager = (WindowManager) context.getSystemService((String) obj);
			localWindowManager.getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
			return screenHeight;
		}
		return screenHeight;
	}

	public static int getDensityDpi() {
		DisplayMetrics dm = new DisplayMetrics();

		Context context = DayuSDK.getContext();

		WindowManager localWindowManager = (WindowManager) context.getSystemService("window");
		localWindowManager.getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	public static String getDeviceId2() {
		if (deviceId == null) {
			Object obj = "phone";

			Context context = DayuSDK.getContext();

			TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService((String) obj);
			if (localTelephonyManager != null) {
				deviceId = localTelephonyManager.getDeviceId();
			}
			if (deviceId == null) {
				deviceId = "000000000000000";
				return deviceId;
			}
			return deviceId;
		}
		return deviceId;
	}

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

	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			ArrayList localArrayList = Collections.list(NetworkInterface.getNetworkInterfaces());
			Iterator localIterator = localArrayList.iterator();
			while (localIterator.hasNext()) {
				Object localNetwork = localIterator.next();
				ArrayList ipAddrs = Collections.list(((NetworkInterface) localNetwork).getInetAddresses());
				Iterator localIterator2 = ipAddrs.iterator();
				while (localIterator2.hasNext()) {
					InetAddress inetAddress = (InetAddress) localIterator2.next();
					if (inetAddress.isLoopbackAddress()) continue;
					String ip = inetAddress.getHostAddress().toUpperCase();
					if (isIpv4Address(ip)) {
						return ip;
					}
				}
			}
		} catch (Exception localSocketException) {

		}
		return ipaddress;
	}

	public static boolean isWifiConnected() {
		String networkvalue = "connectivity";
		Context context = DayuSDK.getContext();
		ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(networkvalue);
		if (localConnectivityManager != null) {
			NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
			if (localNetworkInfo != null) {
				int type = localNetworkInfo.getType();
				if (type == 1) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getSdkVersion() {
		int sdk = 0;
		try {
			String s = Build.VERSION.SDK;
			sdk = Integer.valueOf(s).intValue();
		} catch (NumberFormatException e) {

		}
		return sdk;
	}

	public static String getAndroidId() {

		Context context = DayuSDK.getContext();
		ContentResolver localContentResolver = context.getContentResolver();
		String str = Secure.ANDROID_ID;
		String localSecure = Secure.getString(localContentResolver, str);

		return localSecure;
	}

	public static String getMacAddress2() {
		String defaultString = "wifi";

		Context localContext = DayuSDK.getContext();
		Context applicationContext = localContext.getApplicationContext();
		Object localWifiMgr = applicationContext.getSystemService(defaultString);
		WifiInfo wifiInfo = ((WifiManager) localWifiMgr).getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static String getManufacturer() {
		String rtn = Build.MANUFACTURER;
		return rtn;
	}

	public static String getModel() {
		String rtn = Build.MODEL;
		return rtn;
	}

	// Digest of the device id, the build field lengths, the Android id and the MAC address.
	public static String getUniqueId() {
		if (!TextUtils.isEmpty(uniqueId)) return uniqueId;
		Context context = DayuSDK.getContext();
		String tmDevice = null, androidId = null;
		tmDevice = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
		ContentResolver contentResolver = context.getContentResolver();
		androidId = Secure.getString(contentResolver, "android_id");
		String result = "";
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
		result = tmDevice + length1 + length2 + length3
				+ length4 + length5 + length6
				+ length7 + length8 + length9
				+ length10 + length11 + length12
				+ length13;
		result += androidId;
		String str4 = "wifi";
		Object localWifiMgr = context.getApplicationContext().getSystemService(str4);
		WifiInfo wifiInfo1 = ((WifiManager) localWifiMgr).getConnectionInfo();
		String macAdress = wifiInfo1.getMacAddress();
		result += macAdress;
		uniqueId = AdUtils.hash(result);
		return uniqueId;
	}

}
