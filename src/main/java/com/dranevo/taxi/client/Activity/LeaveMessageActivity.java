/*
 * Edits a free-text message of at most 60 bytes and returns it to the caller in the result intent
 * under "message". The "extra_message" extra decides which stored message from MainAttribute or
 * ChangeAttribute fills the box, and whether the invoice row is hidden. The invoice button appends
 * its own label followed by ";" and then disables itself. The text watcher enables the button
 * again once that marker is gone from the text.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Attribute.ChangeAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

public class LeaveMessageActivity extends BaseBBXActivity implements View.OnClickListener, TextWatcher {

	@InjectView(R.id.et_message)
	MaxByteLengthEditText et_message;
	@InjectView(R.id.btn_invoice)
	Button btn_invoice;
	@InjectView(R.id.layout_invoice)
	LinearLayout layout_invoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_leave_message);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.title_message), -1, getString(R.string.title_right_confirm));
		btn_invoice.setOnClickListener(this);

		et_message.setMaxByteLength(60);
		et_message.addTextChangedListener(this);

		// Extras 1 and 4 hide the invoice row and load MainAttribute's KJ message, and 1 also sets
		// a hint. Extras 2 and 3 load MainAttribute's PC message, 5 loads ChangeAttribute's PC
		// message, 6 loads its BC message, and other values leave the box empty.
		if (getIntent().getExtras() != null) {
			MainAttribute main = MainAttribute.getInstance();
			ChangeAttribute change = ChangeAttribute.getInstance();
			int extra_message = getIntent().getExtras().getInt("extra_message");
			switch (extra_message) {
			case 1:
				this.et_message.setHint("可以在此描述您的货品，以便为您安排更合适的车辆");
				layout_invoice.setVisibility(View.GONE);
				if (main.getMessage_KJ() != null && !main.getMessage_KJ().equals("")) {
					this.et_message.setText(main.getMessage_KJ());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			case 2:
				if (main.getMessage_PC() != null && !main.getMessage_PC().equals("")) {
					this.et_message.setText(main.getMessage_PC());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			case 3:
				if (main.getMessage_PC() != null && !main.getMessage_PC().equals("")) {
					this.et_message.setText(main.getMessage_PC());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			case 4:
				layout_invoice.setVisibility(View.GONE);
				if (main.getMessage_KJ() != null && !main.getMessage_KJ().equals("")) {
					this.et_message.setText(main.getMessage_KJ());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			case 5:
				if (change.getMessage_PC() != null && !change.getMessage_PC().equals("")) {
					this.et_message.setText(change.getMessage_PC());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			case 6:
				if (change.getMessage_BC() != null && !change.getMessage_BC().equals("")) {
					this.et_message.setText(change.getMessage_BC());
					this.et_message.setSelection(this.et_message.length());
				}
				break;
			}
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invoice:
			// Appending goes through the byte-limited field, and it also triggers
			// afterTextChanged. That check only finds the marker when the button label equals the
			// text_need_invoice string.
			this.et_message.append(btn_invoice.getText() + ";");
			setEnabled(btn_invoice, false);
			break;
		case R.id.tv_right:
			// Only the result intent carries the text; unlike the goods screen, no attribute
			// singleton is updated here.
			String message = this.et_message.getText().toString();
			Bundle bundle = new Bundle();
			bundle.putString("message", message);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(resultCode, intent);
			onfinish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Besides the enabled state, the text colour changes: text_nor when enabled, white when
	 * disabled.
	 */
	public void setEnabled(Button v, boolean enabled) {
		if (enabled) {
			v.setEnabled(enabled);
			v.setTextColor(getResources().getColor(R.color.text_nor));
		} else {
			v.setEnabled(enabled);
			v.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For text "abc" plus the marker, the button stays disabled; deleting the ";" or any part
		// of the label enables it again.
		if (!s.toString().contains(getString(R.string.text_need_invoice)+";")) {
			setEnabled(btn_invoice, true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
}
