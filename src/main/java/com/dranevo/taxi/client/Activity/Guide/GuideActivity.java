/*
 * Builds each guide page in code as a coloured, centred TextView taken from two parallel arrays,
 * and hands the pages to a ViewPager through MyPagerAdapter. Page changes drive the start button's
 * visibility, and the button's click handler writes the flag and chooses the next screen. An
 * intent without extra_guide is treated as guide_welcome.
 */
package com.dranevo.taxi.client.Activity.Guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.Bean.Extra.GuideMsg;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;

/**
 * 引导页：几页功能介绍，最后一页点“开始使用”后不再显示引导（isFirstIn=false）。
 * 从启动页进入（guide_welcome）时接着打开主界面。
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final String[] pages = {"市内用车\n随叫随到", "城际拼车\n拼车包车都方便", "小件快递\n当天送达"};
	/**
	 * Needs at least as many entries as pages, since colors[i] is read for every page index.
	 */
	private static final int[] colors = {0xFF00AAEE, 0xFF2BB673, 0xFFFF8A3D};

	private Button btn_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, hence before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ArrayList<View> list = new ArrayList<View>();
		for (int i = 0; i < pages.length; i++) {
			TextView page = new TextView(this);
			page.setText(pages[i]);
			page.setTextColor(Color.WHITE);
			page.setTextSize(26);
			page.setGravity(Gravity.CENTER);
			page.setBackgroundColor(colors[i]);
			list.add(page);
		}
		ViewPager viewpager = (ViewPager) findViewById(R.id.guide_pager);
		viewpager.setAdapter(new MyPagerAdapter(list));
		// onPageSelected is not fired for the first page, so the button's starting visibility
		// comes from the layout.
		viewpager.setOnPageChangeListener(this);
		btn_start = (Button) findViewById(R.id.guide_start);
		btn_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Saved through the plain SharedPreUtil under the key kept in SharedPreEncryptUtil, before
		// navigating, so the flag is stored whichever way the screen closes.
		SharedPreUtil.putBooleanValue(this, SharedPreEncryptUtil.isFirstIn, false);
		if (getIntent().getIntExtra(GuideMsg.extra_guide, GuideMsg.guide_welcome) == GuideMsg.guide_welcome) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		// 只有最后一页显示“开始使用”
		btn_start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
