/*
 * Boost screen that slides an image up off the screen, starts a service by action, and takes a
 * memory snapshot from MemoryUtils.cleanMemory into meminfoStrings. A background thread waits 4 s,
 * sets isshow and messages the handler, which fills the result labels from that array. Indices 0
 * and 1 are each shown over index 2 as "aM/cM", index 3 is shown as a percentage and index 4 as
 * plain text.
 */
package com.privotra.cleanphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.utils.MemoryUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BoostActivity extends Activity {
   private static final long SPLASH_DISPLAY_LENGHT = 0;
   private ImageView up;
   private Context mContext;
   private TextView lastmemory,nowmemory,memoryper,boosthistory,lastmemorytext,memorypertext,nowmemorytext,boosttitle;
   private static final int MSG_SHOW_RESULT = 8;
   /**
    * Written by MyTimer's thread and read on the main thread; the labels are filled only once it
    * is true.
    */
   public boolean isshow=false;
   //上次内存占用
   //当前内存占用
   //释放后空闲占用
   //内存使用率
   //历史加速
   String []meminfoStrings=new String[5];
   /**
    * Created during activity construction, so it runs on the main thread and may touch the views.
    */
   Handler handler=new Handler(){
   	@Override
   	public void handleMessage(Message mes) {
   		switch (mes.what) {
		case MSG_SHOW_RESULT:
				// Posting with a 0 ms delay through a second handler just re-queues the update on
				// the same main looper.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(isshow){
							lastmemorytext.setVisibility(View.VISIBLE);
							nowmemorytext.setVisibility(View.VISIBLE);
							boosttitle.setVisibility(View.VISIBLE);
							memorypertext.setVisibility(View.VISIBLE);
					        lastmemory.setText(meminfoStrings[0]+"M"+"/"+meminfoStrings[2]+"M");
					        nowmemory.setText(meminfoStrings[1]+"M"+"/"+meminfoStrings[2]+"M");
					        boosthistory.setText(meminfoStrings[4]);
					        // Index 3 is parsed as a fraction and scaled by 100, so "0.5" becomes
					        // "50.0%"; a non-numeric value throws NumberFormatException.
					        memoryper.setText(Float.valueOf(meminfoStrings[3])*100+"%");
						}
						}
				}, 0);
			 break;

		default:
			break;
		}
   		
   	};
   };
   @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_boost);
    
    WindowManager wm = this.getWindowManager();  //得到窗口对象   
    int height = wm.getDefaultDisplay().getHeight();

    // Moves the image up by the full display height so it ends just above the screen; it waits 1
    // s, travels for 3 s, and fill-after keeps it at the end position.
    Animation translateAnimation = new TranslateAnimation(0,0, 0, -height); 
    up=(ImageView) findViewById(R.id.up);
    translateAnimation.setStartOffset(1000);  //执行前的等待时间 
    translateAnimation.setDuration(3000); 
    translateAnimation.setFillAfter(true);
    translateAnimation.setFillEnabled(true);
     up.setAnimation(translateAnimation);
     translateAnimation.startNow();
     // The timer's 4 s sleep equals the 1 s offset plus the 3 s animation, so the results appear
     // once the image has gone.
     MyTimer timer=new MyTimer();
     timer.start();
   PushAgent.getInstance(this).onAppStart();
   init();
    		
    		
}	        
private void init() {
	   mContext=this;
       // Implicit intent resolved only by its action string.
       Intent intent=new Intent("come.on.service");
	   startService(intent);
	   lastmemory=(TextView) findViewById(R.id.lastmemory);
	   nowmemory=(TextView) findViewById(R.id.nowmemory);
	   memoryper=(TextView) findViewById(R.id.memoryper);
	   boosthistory=(TextView) findViewById(R.id.boosthistory);
	   lastmemorytext=(TextView) findViewById(R.id.lastmemorytext);
	   nowmemorytext=(TextView) findViewById(R.id.nowmemorytext);
	   memorypertext=(TextView) findViewById(R.id.memorypertext);
	   boosttitle=(TextView) findViewById(R.id.titleboost);
	   //上次内存占用
	    //当前内存占用
	    //释放后空闲占用
	    //内存使用率
	    //历史加速
	   meminfoStrings=MemoryUtils.cleanMemory(mContext);
	}
/**
 * Plain thread that delays the result display; it is started once per onCreate and is not
 * cancelled.
 */
public class MyTimer extends Thread{
	@Override
	public void run() {
		try {
			sleep(4000);
			isshow=true;
		       handler.sendEmptyMessage(MSG_SHOW_RESULT);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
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
}
