/*
 * Screen where the user picks a pickup place, a drop-off place and a contact, then returns all
 * three to the caller. Tapping a row starts a picker for a result: the contact row opens
 * ContactPersonActivity, and the two place rows open EditAddressActivity with different request
 * codes. onActivityResult stores what comes back in the string fields and shows it in that row's
 * TextView. Confirm packs those fields into a Bundle and finishes with result code 0, so any value
 * never picked goes back as null.
 */
package com.dranevo.taxi.client.Activity.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.xinjiang.R;

/**添加不同地点上车/下车*/
public class AddDifferentAddressActivity extends BaseBBXActivity {

	@InjectView(R.id.confirm)
	Button confirm;
	@InjectView(R.id.setout)
	TextView setout;
	@InjectView(R.id.destination)
	TextView destination;
	@InjectView(R.id.telephone)
	TextView telephone;
	@InjectView(R.id.destinationlayout)
	LinearLayout destinationlayout;
	@InjectView(R.id.telephonelayout)
	LinearLayout telephonelayout;
	@InjectView(R.id.setoutlayout)
	LinearLayout setoutlayout;
	/**
	 * Only onActivityResult fills these, and only the confirm branch reads them. Coordinates are
	 * kept as the String form of the returned doubles, e.g. 87.6 becomes "87.6".
	 */
	private String name, tel,setout_address,setout_longitude,setouts_latitude,destination_address,destination_longitude,destination_latitude;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views that initView registers listeners
		// on already exist in the content view.
		setContentView(R.layout.adddifferentaddress);
		super.onCreate(savedInstanceState);
		setTitle("不同地点上车/下车");
	}

	@Override
	protected void initView() {
		// One shared listener: the three rows and the button all route to onClick below.
		telephonelayout.setOnClickListener(this);
		setoutlayout.setOnClickListener(this);
		destinationlayout.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.telephonelayout:
			// Request code 0 is not checked on return; the contact result is recognised by its
			// result code 10 alone.
			startActivityForResult(new Intent(this, ContactPersonActivity.class), 0);
			break;
		case R.id.setoutlayout:
			// Both place pickers send the same extra value 5, so only the request code tells the
			// two results apart.
			startActivityForResult(new Intent(this, EditAddressActivity.class).putExtra("extra_editaddress", 5), SETOUT_REQUEST_CODE);
			break;
		case R.id.destinationlayout:
			startActivityForResult(new Intent(this, EditAddressActivity.class).putExtra("extra_editaddress", 5), DESTINATION_REQUEST_CODE);
			break;
		case R.id.confirm:
			// These key names must match the ones DifferentAddressActivity reads back, including
			// the spelling setouts_latitude.
			Bundle bundle = new Bundle();
			bundle.putString("setout_longitude", setout_longitude);
			bundle.putString("setouts_latitude", setouts_latitude);
			bundle.putString("setout_address", setout_address);
			bundle.putString("destination_longitude", destination_longitude);
			bundle.putString("destination_latitude", destination_latitude);
			bundle.putString("destination_address", destination_address);
			bundle.putString("name", name);
			bundle.putString("tel", tel);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// Result code 0 is the value DifferentAddressActivity's onActivityResult switches on.
			setResult(0, intent);
			finish();
			// Called after finish to replace the exit animation with a slide to the right.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is on result code first. Code 10 (ContactPersonActivity's) is treated as the
		// contact pick whatever the request code.
		switch (resultCode) {
		case 10:
			if (data != null) {
				name = data.getStringExtra("name");
				tel = data.getStringExtra("telephone");
				// name and tel are stored even when this check fails; only the display needs both
				// non-empty. E.g. name "A" with "+8613800000000" shows as "A13800000000".
				if (name != null && tel != null && !name.equals("") && !tel.equals("")) {
					telephone.setText(name + tel.replace("+86", ""));// 去掉+86前缀
				}
			}
			break;
		// RESULT_CODE (1) is the result code expected from the address picker; inside it the
		// request code chooses which row to fill.
		case AddDifferentAddressActivity.RESULT_CODE:
			switch(requestCode){
			case SETOUT_REQUEST_CODE:
				if(data!=null){
					setout_address = data.getStringExtra("address_name");
					// A missing coordinate extra reads as 0 and is stored as "0.0".
					setout_longitude = String.valueOf(data.getDoubleExtra("address_longitude", 0));
					setouts_latitude = String.valueOf(data.getDoubleExtra("address_latitude", 0));
					if(!setout_address.equals("")&&!setout_longitude.equals("")&&!setouts_latitude.equals("")){
						setout.setText(setout_address);
					}
				}
				break;
			case DESTINATION_REQUEST_CODE:
				if(data!=null){
					destination_address = data.getStringExtra("address_name");
					destination_longitude = String.valueOf(data.getDoubleExtra("address_longitude", 0));
					destination_latitude = String.valueOf(data.getDoubleExtra("address_latitude", 0));
					if(!destination_address.equals("")&&!destination_longitude.equals("")&&!destination_latitude.equals("")){
						destination.setText(destination_address);
					}
				}
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void desotryItems() {
		
	}
	/**
	 * Request codes 2 and 3 stay distinct from the contact request 0. RESULT_CODE is compared only
	 * against incoming result codes.
	 */
	public final static int RESULT_CODE = 1,SETOUT_REQUEST_CODE=2,DESTINATION_REQUEST_CODE=3;
}
