/*
 * Shows the main_cj layout and inflates its four ViewStubs at once in onCreate, so each section's
 * layout is added straight away.
 */
package com.dranevo.taxi.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewStub;

import com.dranevo.taxi.client.xinjiang.R;

public class testActivity extends Activity {
	ViewStub stub_time,stub_address,stub_price_info,stub_contact_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_cj);
		stub_time = (ViewStub) findViewById(R.id.stub_time);
		stub_address = (ViewStub) findViewById(R.id.stub_address);
		stub_price_info = (ViewStub) findViewById(R.id.stub_price_info);
		stub_contact_info = (ViewStub) findViewById(R.id.stub_contact_info);
		// Each inflate replaces its stub in the view hierarchy, so the stubs cannot be inflated a
		// second time.
		stub_time.inflate();
		stub_address.inflate();
		stub_price_info.inflate();
		stub_contact_info.inflate();
	}

}
