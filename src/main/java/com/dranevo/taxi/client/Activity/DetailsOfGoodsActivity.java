/*
 * Lets the user pick a weight class and a volume class for goods and type a short message, then
 * writes the choices into MainAttribute or ChangeAttribute. initView registers the activity as
 * DetailsOfGoodsTask's finish listener. When the task calls onFinish, the weight and volume option
 * lists are parsed from JSON kept in shared preferences, and getIntentView fills the screen and
 * builds the two picker dialogs. Tapping a row opens its dialog, and picking an item stores the
 * option id and shows its label. The right title button checks that both choices were made, saves
 * them, and finishes the activity.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Return.WeightOrVolumn;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Attribute.ChangeAttribute;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Task.DetailsOfGoodsTask;
import com.dranevo.taxi.client.widget.Dailog.MyWVDetailsDailog;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsOfGoodsActivity extends BaseBBXActivity implements View.OnClickListener, DetailsOfGoodsTask.OnFinishListener {

	@InjectView(R.id.tv_volume)
	TextView tv_volume;
	@InjectView(R.id.tv_weight)
	TextView tv_weight;
	@InjectView(R.id.layout_weight)
	RelativeLayout layout_weight;
	@InjectView(R.id.layout_volume)
	RelativeLayout layout_volume;
	@InjectView(R.id.et_message)
	MaxByteLengthEditText et_message;

	/**
	 * Taken from the "extra_message" extra: 1 reads and writes MainAttribute, 4 reads and writes
	 * ChangeAttribute, and any other value leaves both untouched.
	 */
	private int intentType;

	/**
	 * Ids of the chosen options; they stay 0 until a saved id matches an option or the user picks
	 * one.
	 */
	private int weight;
	private int volume;

	/**
	 * Separates a volume option's short name from its description; tv_volume shows only the part
	 * before it.
	 */
	private String split = "\n";

	private DetailsOfGoodsTask mDetailsOfGoodsTask;

	// 计重
	MyWVDetailsDailog mMyWeightDailog;
	// 计泡
	MyWVDetailsDailog mMyVolumeDailog;

	/**
	 * Option lists parsed in onFinish; when either is null, getIntentView replaces it with three
	 * built-in options.
	 */
	private WeightOrVolumn weightGson;
	private WeightOrVolumn volumnGson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detailsofgoods);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
	    setTitle(true, getString(R.string.details_of_goods),-1,getString(R.string.titile_right_finish));
		et_message.setMaxByteLength(60);
		// The listener is registered statically on DetailsOfGoodsTask, and onFinish, the only path
		// into getIntentView shown here, is reached through it.
		DetailsOfGoodsTask.setOnFinishListener(this);
		mDetailsOfGoodsTask = DetailsOfGoodsTask.getInstance(this, mApplication);
		layout_weight.setOnClickListener(this);
		layout_volume.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	  
	    
	}

	public void getIntentView() {
		// Without extras nothing is filled and both dialogs stay null, so the row taps in onClick
		// do nothing.
		if (getIntent().getExtras() != null) {
			intentType = getIntent().getExtras().getInt("extra_message");
			// With an intentType other than 1 or 4 these defaults remain; id 0 matches none of the
			// built-in options, so both labels keep their layout text.
			int goods_weight = 0;
			int goods_volume = 0;
			String message_kj = null;
			switch (intentType) {
			case 1:
				MainAttribute main = MainAttribute.getInstance();
				goods_weight = main.getGoodsWeight();
				goods_volume = main.getGoodsVolume();
				message_kj = main.getMessage_KJ();
				break;
			case 4:
				ChangeAttribute change = ChangeAttribute.getInstance();
				goods_weight = change.getGoodsWeight();
				goods_volume = change.getGoodsVolume();
				message_kj = change.getMessage_KJ();
				break;
			}
			
			// Restores a previously saved message and puts the cursor at its end.
			if (message_kj != null && !message_kj.equals("")) {
				this.et_message.setText(message_kj);
				this.et_message.setSelection(this.et_message.length());
			}
			
			// Matches the saved id against the parsed options; with ids 1, 2, 3 and a saved weight
			// of 2, weight becomes 2 and tv_weight shows the second option's text. If ids repeat,
			// the last match wins.
			if (weightGson != null) {
				List<WeightOrVolumn.WVDetails> list = weightGson.getList();
				for (int i = 0; i < list.size(); i++) {
					if (goods_weight == list.get(i).getId()) {
						this.weight = list.get(i).getId();
						this.tv_weight.setText(list.get(i).getDesc());
					}
				}
			}else {
				// Fallback when no list was parsed: ids 1 to 3 map to fixed labels, and the same
				// three entries are then built as the dialog's list, so a later pick and a
				// restored id show the same text.
				if (goods_weight == 1) {
					this.tv_weight.setText(getString(R.string.kg_0_5));
					this.weight = 1;
				} else if (goods_weight == 2) {
					this.tv_weight.setText(getString(R.string.kg_6_10));
					this.weight = 2;
				} else if (goods_weight == 3) {
					this.tv_weight.setText(getString(R.string.kg_11_15));
					this.weight = 3;
				}

				this.weightGson = new WeightOrVolumn();
				List<WeightOrVolumn.WVDetails> list = new ArrayList<WeightOrVolumn.WVDetails>();
				// WVDetails is an inner class, so each instance needs an enclosing WeightOrVolumn,
				// which is created inline here.
				WeightOrVolumn.WVDetails mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(1);
				mWVDetails.setDesc(getString(R.string.kg_0_5));
				list.add(mWVDetails);
				 mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(2);
				mWVDetails.setDesc(getString(R.string.kg_6_10));
				list.add(mWVDetails);
				 mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(3);
				mWVDetails.setDesc(getString(R.string.kg_11_15));
				list.add(mWVDetails);
				this.weightGson.setList(list);
			}
			initPopViewWeight(this.weightGson);

			if (volumnGson != null) {
				List<WeightOrVolumn.WVDetails> lits = volumnGson.getList();
				for (int i = 0; i < lits.size(); i++) {
					if (goods_volume == lits.get(i).getId()) {
						this.volume = lits.get(i).getId();
						String content = lits.get(i).getDesc();
						// A description such as "name\ndetails" shows only "name" in the row,
						// while the dialog list keeps the full text.
						if (content.contains(split)) {
							this.tv_volume.setText(content.split(split)[0]);
						} else {
							this.tv_volume.setText(content);
						}
					}
				}
			}else {
				if (goods_volume == 1) {
					this.tv_volume.setText(getString(R.string.goods_small));
					this.volume = 1;
				} else if (goods_volume == 2) {
					this.tv_volume.setText(getString(R.string.goods_middle));
					this.volume = 2;
				} else if (goods_volume == 3) {
					this.tv_volume.setText(getString(R.string.goods_big));
					this.volume = 3;
				}

				this.volumnGson = new WeightOrVolumn();
				List<WeightOrVolumn.WVDetails> list = new ArrayList<WeightOrVolumn.WVDetails>();
				WeightOrVolumn.WVDetails mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(1);
				// Built-in volume entries join the name and its explanation with the same
				// separator the display code splits on.
				mWVDetails.setDesc(getString(R.string.goods_small) + "\n" + getString(R.string.goods_small_content));
				list.add(mWVDetails);
				mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(2);
				mWVDetails.setDesc(getString(R.string.goods_middle) + "\n" + getString(R.string.goods_middle_content));
				list.add(mWVDetails);
				mWVDetails = new WeightOrVolumn().new WVDetails();
				mWVDetails.setId(3);
				mWVDetails.setDesc(getString(R.string.goods_big) + "\n" + getString(R.string.goods_big_content));
				list.add(mWVDetails);
				this.volumnGson.setList(list);
			}
			initPopViewVolume(this.volumnGson);
		}
	}

	/**
	 * Builds a new weight dialog on each call. A click maps the list position back to that
	 * option's id and shows its full description.
	 */
	public void initPopViewWeight(WeightOrVolumn mWeightOrVolumn) {
		final List<WeightOrVolumn.WVDetails> list = mWeightOrVolumn.getList();
		mMyWeightDailog = new MyWVDetailsDailog(this);
		mMyWeightDailog.setTitle(getResources().getString(R.string.weight));
		mMyWeightDailog.setAdapter(list);
		mMyWeightDailog.setOnWVDetailsItemClickListener(new MyWVDetailsDailog.OnWVDetailsItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				weight = list.get(position).getId();
				String content = list.get(position).getDesc();

				tv_weight.setText(content);
				mMyWeightDailog.dismiss();
			}
		});
	}

	/**
	 * Same as the weight dialog, except that the row shows only the text before the separator.
	 */
	public void initPopViewVolume(WeightOrVolumn mWeightOrVolumn) {
		final List<WeightOrVolumn.WVDetails> list = mWeightOrVolumn.getList();
		mMyVolumeDailog = new MyWVDetailsDailog(this);
		mMyVolumeDailog.setTitle(getResources().getString(R.string.volume));
		mMyVolumeDailog.setAdapter(list);
		mMyVolumeDailog.setOnWVDetailsItemClickListener(new MyWVDetailsDailog.OnWVDetailsItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				volume = list.get(position).getId();
				String content = list.get(position).getDesc();
				if (content.contains(split)) {
					tv_volume.setText(content.split(split)[0]);
				} else {
					tv_volume.setText(content);
				}
				mMyVolumeDailog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_weight:
			// The null check covers the time before getIntentView has run, and isShowing prevents
			// opening a dialog that is already on screen.
			if (mMyWeightDailog != null && !mMyWeightDailog.isShowing()) {
				mMyWeightDailog.show();
			}
			break;
		case R.id.layout_volume:
			if (mMyVolumeDailog != null && !mMyVolumeDailog.isShowing()) {
				mMyVolumeDailog.show();
			}
			break;

		case R.id.tv_right:
			// A choice counts as missing when the label is empty or still equals the select_weight
			// prompt. Weight is checked before volume, so at most one toast appears per tap.
			if (this.tv_weight.getText().toString().equals("") || this.tv_weight.getText().toString().equals(getString(R.string.select_weight))) {
				Toast.makeText(this, getString(R.string.select_weight), Toast.LENGTH_SHORT).show();
			} else if (this.tv_volume.getText().toString().equals("") || this.tv_volume.getText().toString().equals(getString(R.string.select_volume))) {
				Toast.makeText(this, getString(R.string.select_volume), Toast.LENGTH_SHORT).show();
			} else {
				String message = this.et_message.getText().toString();
				// For an intentType other than 1 or 4 nothing is saved, but the activity still
				// sets its result and finishes.
				switch (intentType) {
				case 1:
					MainAttribute main = MainAttribute.getInstance();
					main.setGoodsWeight(weight);
					main.setGoodsVolume(volume);
					main.setMessage_KJ(message);
					break;
				case 4:
					ChangeAttribute change = ChangeAttribute.getInstance();
					change.setGoodsWeight(weight);
					change.setGoodsVolume(volume);
					change.setMessage_KJ(message);
					break;
				}
				// The result intent carries an empty bundle; the chosen values travel only through
				// the attribute singleton.
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				finish();
			}
			break;

		default:
			// Ids not handled here, including other title bar buttons, go to the base class
			// handler.
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFinish() {
		// Both JSON strings default to empty. Whatever JsonBuild returns, null included, decides
		// in getIntentView between the parsed lists and the built-in ones.
		String weight_json = SharedPreUtil.getStringValue(this, SharedPreEncryptUtil.weight_json, "");
		String volume_json = SharedPreUtil.getStringValue(this, SharedPreEncryptUtil.volume_json, "");
		weightGson = (WeightOrVolumn) new JsonBuild().getData(WeightOrVolumn.class, weight_json);
		volumnGson = (WeightOrVolumn) new JsonBuild().getData(WeightOrVolumn.class, volume_json);
		getIntentView();
	}
}
