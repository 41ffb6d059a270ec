/*
 * Lets the user edit a name passed in through the "user_name" extra and returns the edited text
 * under the same key. The text watcher shows the clear icon only while the field is not empty.
 * Tapping the icon empties the field, and the right-hand title action saves and finishes.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.xinjiang.R;

public class EditNameActivity extends BaseBBXActivity implements TextWatcher, View.OnClickListener {
	
	@InjectView(R.id.iv_delete)
	ImageView iv_delete;
	@InjectView(R.id.et_name)
	EditText et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editname);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.title_eidt_name), -1, getString(R.string.title_right_save));
		
		// The watcher is added before the initial text is set, so afterTextChanged runs once and
		// the clear icon starts in the right state. The activity must be started with extras,
		// because getExtras() is used without a check.
		et_name.addTextChangedListener(this);
		et_name.setText(getIntent().getExtras().getString("user_name"));
	
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void desotryItems() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete: {
			et_name.setText("");
			break;
		}
		
		case R.id.tv_right:{//保存
			Bundle bundle=new Bundle();
			bundle.putString("user_name", et_name.getText().toString());
			Intent intent =new Intent();
			intent.putExtras(bundle);
			// The text goes back under "user_name" with resultCode, a field inherited from the
			// base activity.
			setResult(resultCode, intent);	
			finish();
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().isEmpty()) {
			iv_delete.setVisibility(View.VISIBLE);
		} else {
			iv_delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
