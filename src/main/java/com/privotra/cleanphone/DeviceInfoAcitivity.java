package com.privotra.cleanphone;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows telephony identifiers, Build fields, screen size, the Wi-Fi MAC address and a summary from
 * /proc/cpuinfo.
 */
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
			getWeithAndHeight();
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
			// These TelephonyManager calls need the phone-state permission. getSubscriberId and
			// getLine1Number can return null, for example without a SIM, which leaves the view
			// empty.
			TelephonyManager mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceid=(TextView) findViewById(R.id.deviceid);
			String imei = mTm.getDeviceId();
			deviceid.setText(imei);
			subscriberid=(TextView) findViewById(R.id.subsriberid);
			String imsi = mTm.getSubscriberId();
			subscriberid.setText(imsi);
			model=(TextView) findViewById(R.id.devicemodel);
			String mtype = Build.MODEL; // 手机型号
			model.setText(mtype);
			device_id=(TextView) findViewById(R.id.device_id);
			String id=Build.ID;
			device_id.setText(id);
			user=(TextView) findViewById(R.id.user);
			String user=Build.USER;
			this.user.setText(user);
			phonenumber=(TextView) findViewById(R.id.phonenumber);
			String numer = mTm.getLine1Number();
			phonenumber.setText(numer);
			manufacturer=(TextView) findViewById(R.id.text_manufacturer);
			String manufacturer=Build.MANUFACTURER;
			this.manufacturer.setText(manufacturer);
			display=(TextView) findViewById(R.id.display);
			String display=Build.DISPLAY;
			this.display.setText(display);
			board=(TextView) findViewById(R.id.board);
			String board=Build.BOARD;
			this.board.setText(board);
			fingerprint=(TextView) findViewById(R.id.fingerprint);
			String fingerprint=Build.FINGERPRINT;
			this.fingerprint.setText(fingerprint);
		}
		
		//WidthPixels(宽)、HeightPixels(高)
		private void getWeithAndHeight(){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight= dm.heightPixels;
			
			//得到当前屏幕的像素尺寸
			WindowManager mWindowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
			
			//getDefaultDisplay过期方法
			int width = mWindowManager.getDefaultDisplay().getWidth();
			int height = mWindowManager.getDefaultDisplay().getHeight();
			resolution=(TextView) findViewById(R.id.resolution);
			// The text is "widthxheight" in pixels, e.g. "1080x1920".
			resolution.setText(width+"x"+height);
		}
		
		
		private String getMacAddress(){
			// getConnectionInfo needs the Wi-Fi state permission.
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			return wifiInfo.getMacAddress();
		}
		
		/**
		 * Reads only the first two lines of /proc/cpuinfo. From line one, tokens from index 2 on
		 * (after the key and the colon) are joined, each followed by a space. From line two, only
		 * token 2 is taken. If the file has fewer lines, readLine returns null and split throws
		 * NullPointerException, which the IOException handler does not catch.
		 */
		private String getCpuInfo(){
			String str1 = "/proc/cpuinfo";
			String str2="";//cpu型号
			String[] cpuInfo={"",""};  //1-cpu型号  //2-cpu频率
			String[] arrayOfString;
			try
			{
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			str2 = localBufferedReader.readLine();//得到text
			arrayOfString = str2.split("\\s+");//arrayOfString[2]=:[3]=0; 
			for (int i = 2; i < arrayOfString.length; i++) {
				cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
			}
			str2 = localBufferedReader.readLine();//这段得到处理器数
			arrayOfString = str2.split("\\s+");//arrayOfString[2]=2;
			cpuInfo[1] += arrayOfString[2];
			
			
			localBufferedReader.close();
			}
			catch (IOException e) { 
				} 
				// Each part gets a leading ';'. For example "Processor : ARMv7 rev 0" plus a
				// second value "2" gives ";ARMv7 rev 0 ;2". If reading fails, the parts still hold
				// what was gathered, so the result can be just ";;".
				String infomation="";
				for(int i=0;i<cpuInfo.length;i++){
					infomation=infomation+";"+cpuInfo[i];
				}
					return infomation;
		}
	}
