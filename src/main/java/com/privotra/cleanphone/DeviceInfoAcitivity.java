/*
 * Read-only device details screen. onCreate fills text views with telephony identifiers, Build
 * fields, the display size in pixels, the Wi-Fi MAC address and a CPU summary parsed from
 * /proc/cpuinfo. Each value is read once when the activity is created and is not refreshed
 * afterwards.
 */
package com.privotra.cleanphone;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfoAcitivity extends Activity {
        
		private TextView model;//设备型号
		private TextView deviceid;
		private TextView subscriberid;
		private TextView device_id;
		private TextView user;
		private TextView resolution;//手机分辨率
		private TextView cpuinfor;//cpu
		private TextView phonenumber;//手机号
		private TextView macadress;//mac地址
		private TextView manufacturer;
		private TextView board,display,fingerprint;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_deviceinfo);
			getInfo();
			getWidthAndHeight();
			macadress=(TextView) findViewById(R.id.macadress);
			macadress.setText(getMacAddress());
			cpuinfor=(TextView) findViewById(R.id.cpuinfo);
			cpuinfor.setText(getCpuInfo());
			PushAgent.getInstance(this).onAppStart();
		}
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this); 
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this); 
		}

		private void getInfo() {
			// Identifiers come straight from the telephony service; a null result from any getter
			// leaves its TextView empty.
			TelephonyManager mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceid=(TextView) findViewById(R.id.deviceid);
			String imei = mTm.getDeviceId();
			deviceid.setText(imei);
			subscriberid=(TextView) findViewById(R.id.subsriberid);
			String imsi = mTm.getSubscriberId();
			subscriberid.setText(imsi);
			model=(TextView) findViewById(R.id.devicemodel);
			model.setText(Build.MODEL); // 手机型号
			device_id=(TextView) findViewById(R.id.device_id);
			device_id.setText(Build.ID);
			user=(TextView) findViewById(R.id.user);
			user.setText(Build.USER);
			phonenumber=(TextView) findViewById(R.id.phonenumber);
			phonenumber.setText(mTm.getLine1Number());
			manufacturer=(TextView) findViewById(R.id.text_manufacturer);
			manufacturer.setText(Build.MANUFACTURER);
			display=(TextView) findViewById(R.id.display);
			display.setText(Build.DISPLAY);
			board=(TextView) findViewById(R.id.board);
			board.setText(Build.BOARD);
			fingerprint=(TextView) findViewById(R.id.fingerprint);
			fingerprint.setText(Build.FINGERPRINT);
		}
		
		//WidthPixels(宽)、HeightPixels(高)
		private void getWidthAndHeight(){
			//得到当前屏幕的像素尺寸
			WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
			
			//getDefaultDisplay过期方法
			int width = windowManager.getDefaultDisplay().getWidth();
			// Deprecated Display getters give the size in pixels, shown for example as
			// "1080x1920".
			int height = windowManager.getDefaultDisplay().getHeight();
			resolution=(TextView) findViewById(R.id.resolution);
			resolution.setText(width+"x"+height);
		}
		
		
		private String getMacAddress(){
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// MAC address reported in the current Wi-Fi connection info.
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			return wifiInfo.getMacAddress();
		}
		
		/**
		 * Reads the first two lines of /proc/cpuinfo and splits each on whitespace. Tokens from
		 * index 2 onward of line one, past the field name and colon, are joined with trailing
		 * spaces, and token 2 of line two is taken on its own. For example, "Processor : ARMv7 rev
		 * 0" and "processor : 0" give ";ARMv7 rev 0 ;0".
		 */
		private String getCpuInfo(){
			String line;//cpu型号
			String[] cpuInfo={"",""};  //1-cpu型号  //2-cpu频率
			String[] tokens;
			try
			{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
			line = reader.readLine();//得到text
			tokens = line.split("\\s+");//tokens[2]=:[3]=0; 
			for (int i = 2; i < tokens.length; i++) {
				cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
			}
			line = reader.readLine();//这段得到处理器数
			tokens = line.split("\\s+");//tokens[2]=2;
			cpuInfo[1] += tokens[2];
			
			
			reader.close();
			}
			catch (IOException e) { 
				} 
				// Every element is prefixed with ";", so the result always starts with a
				// separator.
				String information="";
				for(int i=0;i<cpuInfo.length;i++){
					information=information+";"+cpuInfo[i];
				}
					return information;
		}
	}
