/*
 * Splash screen. A background thread waits 2 s and sends message 0 to a Handler on the main
 * thread, which opens FragmentNewsAll and closes this screen. Pressing back interrupts that thread
 * so the message is never sent.
 */
package com.dravirel.products.snnews;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public class WelcomeActivity extends FragmentActivity implements Handler.Callback
{
	Handler handler;
	Thread delayThread;

	@Override
	public boolean handleMessage(Message msg)
	{
		boolean result = false;
		switch (msg.what)
		{
		// Only message 0 is handled; any other message returns false.
		case 0:
			result = true;
			startActivity(new Intent(this, FragmentNewsAll.class));
			finish();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		delayThread.interrupt();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		handler = new Handler(this);
		delayThread = new Thread(new SplashDelayRunnable(this));
		delayThread.start();
	}
}
