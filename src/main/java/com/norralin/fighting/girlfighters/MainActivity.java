/*
 * Hosts a Cocos2d-x game whose native code drives the Java side through integer-tagged messages.
 * The constructor registers the activity with ToolJni, and JniRevMessage sends each tag to an ad
 * display, a store page, an exit dialog or a toast. onCreate computes the MD5 of the app's first
 * signing certificate, which is sent back to native code on request. It also starts four
 * interstitial ads: one shown as soon as it loads and three kept preloaded as a pool. UI work
 * triggered by native messages is posted with runOnUiThread, and pause and resume are forwarded to
 * MobclickAgent.
 */
package com.norralin.fighting.girlfighters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.xiaohu.tool.jni.JniBack;
import com.xiaohu.tool.jni.ToolJni;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity implements JniBack {

	/**
	 * Launch interstitial: it is created and loaded only in onCreate, and its own listener shows
	 * it when loading finishes.
	 */
	private InterstitialAd interstitial;
	/**
	 * Preloaded pool that displayInterstitial checks in order 0, 1, 2; each slot reloads itself
	 * after its ad is closed.
	 */
	private InterstitialAd init_interstitial_0;
	private InterstitialAd init_interstitial_1;
	private InterstitialAd init_interstitial_2;
	
	/**
	 * Hex MD5 of the signing certificate, set in onCreate. It is empty if the package lookup
	 * fails.
	 */
	private String signMd5 = null;
	/**
	 * Counts tag-0 messages so that the first one shows no ad.
	 */
	private int levelselectcount = 0;
	
    static {
         System.loadLibrary("cocos2dcpp");
    }

    /**
     * Set in onCreate and used as the Context for toasts built inside posted runnables.
     */
    MainActivity _instance;

    /**
     * Registers this activity for native messages as soon as it is built, before onCreate; until
     * onCreate runs, signMd5 is still null.
     */
    public MainActivity(){
    	ToolJni.setListen(this);
    }
    
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _instance = this;
        
        // The hash is computed before the ads start, so tag-23 replies from here on carry a value.
        signMd5 = getSignMd5Str();
        
        showads();
        initialads0();
        initialads1();
        initialads2();
    }
    
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha, a
        // 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

	@Override
	public void JniRevMessage(String message, int tag) {
		// Tags with no case, such as 3, 6 or 7, are ignored and not logged.
		switch (tag) {
		case 0:
			showMenuAdmob();
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 1:
			showRatetoUI();
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 2:
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 4:
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 5:
			// Only tag-5 messages containing "GameScene" trigger an interstitial; other tag-5
			// messages are only logged.
			if(message.contains("GameScene"))
			{
				showadmobadsUI();
			}
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 8:
			GameOverAdsUI();
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 21:
			showExitUI();
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 22:
			NoEnoughUI("Sorry, No Enough Money!");
			Log.d("devlog",message + " tag:" +tag);
			break;
		case 23:
			// Replies to native code with tag 20 and the signature hash; the value is still null
			// if this arrives before onCreate.
			ToolJni.sendJniMessage(signMd5, 20);
			Log.d("devlog",message + " tag:" +tag);
			break;
		}
	}
	
	//弹出框函数
	private void ShowMSG(final String msg){
		// Posting to the UI thread lets any caller thread show a toast. The catch covers only the
		// posting, not failures inside the runnable.
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_instance, msg, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Log.e("error", "error", e);
		}
	}
	/**
	 * Works like ShowMSG; tag 22 calls it with a fixed message.
	 */
	private void NoEnoughUI(final String msg){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_instance, msg, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Log.e("error", "error", e);
		}
	}

	public String getSignMd5Str() {  
        try {  
            // Only the first signature is hashed, and a failed package lookup falls through to the
            // empty-string return.
            PackageManager packageManager = getPackageManager();  
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);  
            Signature signs[] = packageInfo.signatures;  
  
            Signature sign = signs[0];  
            return encryptionMD5(sign.toByteArray());  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return "";  
    }  
  
    /** 
     * @param byteStr 
     * 需要加密的内容 
     * @return 返回 byteStr的md5值 
     */  
    public static String encryptionMD5(byte[] byteStr) {  
        MessageDigest messageDigest = null;  
        StringBuffer md5StrBuff = new StringBuffer();  
  
        try {  
            messageDigest = MessageDigest.getInstance("MD5");  
  
            messageDigest.reset();  
  
            messageDigest.update(byteStr);  
  
            byte[] byteArray = messageDigest.digest();  
  
            // Each byte is masked to 0–255 and written as two lowercase hex digits, with a 0 added
            // when toHexString gives one digit. For example, byte -1 becomes 255, giving "ff", and
            // byte 10 gives "a", padded to "0a". A 16-byte digest yields 32 characters.
            for (int i = 0; i < byteArray.length; i++) {  
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)  
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));  
                else  
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));  
            }  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        }  
        // If MD5 is unavailable the buffer is still empty, so the result is an empty string.
        return md5StrBuff.toString();  
    }
	
	//xtad插屏
	private void showxtadadsUI(){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}
	
	//admobads插屏
	public void showads()
	{
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID_1");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			@Override
			public void onAdLoaded() {	
				// Showing from onAdLoaded makes this ad appear as soon as its single load
				// completes.
				if (interstitial.isLoaded()) {
					interstitial.show();
					
		        	} else {
		        		Log.d("aa", "Interstitial ad was not ready to be shown.");
		        	}
			}
		});
		
	
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	public void initialads0()
	{
		init_interstitial_0 = new InterstitialAd(this);
		init_interstitial_0.setAdUnitId("YOUR_AD_UNIT_ID_2");
		AdRequest adRequest_0 = new AdRequest.Builder().build();
		init_interstitial_0.loadAd(adRequest_0);
		
		init_interstitial_0.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			@Override
			public void onAdClosed() {	
			    super.onAdClosed();
                
			    // A fresh request on the same slot after close makes the slot ready again for the
			    // next displayInterstitial call.
			    AdRequest adRequest_0 = new AdRequest.Builder().build();
				init_interstitial_0.loadAd(adRequest_0);
			}
			
		});
	}
	public void initialads1()
	{
		init_interstitial_1 = new InterstitialAd(this);
		init_interstitial_1.setAdUnitId("YOUR_AD_UNIT_ID_3");
		AdRequest adRequest_1 = new AdRequest.Builder().build();
		init_interstitial_1.loadAd(adRequest_1);
		
		init_interstitial_1.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			@Override
			public void onAdClosed() {	
			    super.onAdClosed();
                
			    AdRequest adRequest_1 = new AdRequest.Builder().build();
				init_interstitial_1.loadAd(adRequest_1);
			}
			
		});
	}
	public void initialads2()
	{
		init_interstitial_2 = new InterstitialAd(this);
		init_interstitial_2.setAdUnitId("YOUR_AD_UNIT_ID_1");
		AdRequest adRequest_2 = new AdRequest.Builder().build();
		init_interstitial_2.loadAd(adRequest_2);
		
		init_interstitial_2.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			@Override
			public void onAdClosed() {	
			    super.onAdClosed();
                
			    AdRequest adRequest_2 = new AdRequest.Builder().build();
				init_interstitial_2.loadAd(adRequest_2);
			}
			
		});
	}

	public void displayInterstitial() 
    {
    	// Shows the first loaded slot in order 0, 1, 2, then recreates slot 0 up to the shown slot
    	// with new requests. For example, if only slot 1 is loaded, it is shown and slots 0 and 1
    	// are rebuilt while slot 2 keeps its pending load. With nothing loaded, all three are
    	// rebuilt. Close listeners read the field, so closing a shown ad reloads its replacement
    	// object.
    	if (init_interstitial_0.isLoaded()) 
    	{
    		init_interstitial_0.show();
    		initialads0();
        }
    	else if (init_interstitial_1.isLoaded())
    	{
    		init_interstitial_1.show();
    		initialads0();
    		initialads1();
    	}
    	else if (init_interstitial_2.isLoaded())
    	{
    		init_interstitial_2.show();
    		initialads0();
    		initialads1();
    		initialads2();
    	}
    	else
    	{
    		initialads0();
    		initialads1();
    		initialads2();
    	}
    }
	private void showadmobadsUI(){
		try {
			// displayInterstitial calls isLoaded and show, so it runs on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					displayInterstitial();
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}
	
	private void showMenuAdmob(){
		// The first call only counts. With counts 0, 1 and 2, the first call shows nothing and the
		// later two each show an ad.
		if(levelselectcount > 0)
		{showadmobadsUI();}
		
		levelselectcount++;
	}
	
	
	private void showRatetoUI(){
		try {
			// Reached through tag 1; opening the store page happens on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Rate();
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}
	public void MorePub()
    {
    	Uri uri = Uri.parse("market://search?q=pub:SampleGameStudio");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Names the store app's browser activity explicitly instead of letting the system choose a
		// handler. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
		it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
    }
    private void GameOverAdsUI(){
    	
    	// Tag 8 shows an interstitial unconditionally, unlike tag 0, which skips its first call.
    	showadmobadsUI();
	}
    public void Rate()
    {
    	// The store details link is built from this app's own package name.
    	Uri uri = Uri.parse("market://details?id="+getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
    }
    
    //退出对话框
    private void showExitUI(){
		try {
			// Dialogs must be built on the UI thread, so the tag-21 request is posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogExit();
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}
    protected void dialogExit() {
    	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage("Want to Exit?");
         builder.setTitle("Tips");
         builder.setPositiveButton("Exit", new android.content.DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
                 // Ends the whole process rather than finishing only this activity.
                 System.exit(0);
             }
         });
         
         builder.setNegativeButton("Rate", new android.content.DialogInterface.OnClickListener() {
        	 @Override
        	 public void onClick(DialogInterface dialog,int which){
        		 // Opens this app's store page instead of exiting.
        		 Rate();
        	 }
         });
         
         builder.create().show();
    } 
    @Override
    protected void onPause() {
    	 super.onPause();
		 // Analytics session tracking, paired with the call in onResume; each runs after the
		 // superclass call.
		 MobclickAgent.onPause(this);
    }
    @Override
	protected void onResume() {
    	 super.onResume();
		 MobclickAgent.onResume(this);
    }
}
