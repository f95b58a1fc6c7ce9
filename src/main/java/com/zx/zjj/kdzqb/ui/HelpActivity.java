/*
 * Shows the bundled help.html page in a WebView, with a back button that closes the screen.
 */
package com.zx.zjj.kdzqb.ui;

import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;

public class HelpActivity extends ActivityBase implements View.OnClickListener
{
	@ViewInject(R.id.left_back)
	ImageView left_back;

	@Override
	public void initLayout()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_activity);
		// The WebView is looked up right after setContentView because findViewById needs the
		// inflated layout; it renders with utf-8 as default text encoding and JavaScript enabled.
		WebView wView = (WebView) findViewById(R.id.wv);
		WebSettings wSet = wView.getSettings();
		wSet.setDefaultTextEncodingName("utf-8");
		wSet.setJavaScriptEnabled(true);
		wView.loadUrl("file:///android_asset/help.html");
	}

	@Override
	public void initListener()
	{
		left_back.setOnClickListener(this);
	}

	@Override
	public void initDisplay()
	{

	}

	@Override
	public void setOnHeaderClick()
	{

	}

	@Override
	public void refresh()
	{

	}

	@Override
	public void onClick(View v)
	{
		// Only left_back is handled; clicks from any other view are ignored.
		switch (v.getId())
		{
		case R.id.left_back:
			finish();
			break;
		}
	}
}
