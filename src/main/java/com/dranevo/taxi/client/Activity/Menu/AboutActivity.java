/*
 * Shows the About screen: initView fills in the hotline and version texts and hooks a long press
 * on the logo image, and onClick turns taps on the phone-number texts into dialer intents. The
 * hotline text is dialed exactly as shown, while the other six texts go through onTeljiaMeng,
 * which strips a leading label before dialing.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.api.sdk.Config;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;

public class AboutActivity extends BaseBBXActivity {

	@InjectView(R.id.tv_telkf) TextView tv_telkf;//服务热线
	@InjectView(R.id.tv_xi) TextView tv_xi;//西电话
	@InjectView(R.id.iv_pubiao) ImageView iv_pubiao;
	@InjectView(R.id.tv_nan) TextView tv_nan;
	@InjectView(R.id.tv_dong) TextView tv_dong;
	@InjectView(R.id.tv_zhong) TextView tv_zhong;
	@InjectView(R.id.tv_bei) TextView tv_bei;
	@InjectView(R.id.tv_qita) TextView tv_qita;
	@InjectView(R.id.tv_version)TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.acticity_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(R.string.app_introduce);
		tv_telkf.setText(Value.TEL_KF);
		// text_version is a format string whose placeholder receives the app version from
		// VersionInfo.
		tv_version.setText(String.format(getString(R.string.text_version),VersionInfo.getVersion(AboutActivity.this)));

		// Long press on the logo shows the build environment and channel
		iv_pubiao.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final MyAlertDailog dialog = new MyAlertDailog(AboutActivity.this);
				String huanjing = "";
				// Env values 0, 1 and 2 each map to a label; any other value leaves huanjing
				// empty, so the title is blank and the content starts with the newline.
				switch (Config.getInstance().Env) {
					case 0:
						huanjing = "环境：开发";
						break;
					case 1:
						huanjing = "环境：测试";
						break;
					case 2:
						huanjing = "环境：正式";
						break;
					default:
						break;
				}
				dialog.setTitle(huanjing);
				dialog.setContent(huanjing+"\n渠道编号："+ ChannelName.getAppMetaData(AboutActivity.this));
				dialog.setSingle(AboutActivity.this.getString(R.string.mydailog_know));
				dialog.show();
				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	@Override
	@OnClick({R.id.tv_telkf,R.id.tv_xi,R.id.tv_nan,R.id.tv_dong,R.id.tv_zhong,R.id.tv_bei,R.id.tv_qita})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_telkf:
			// ACTION_DIAL only opens the dialer with the number filled in; the number is the text
			// set from Value.TEL_KF in initView.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_telkf.getText().toString())));
			break;
		case R.id.tv_xi:
		case R.id.tv_nan:
		case R.id.tv_dong:
		case R.id.tv_zhong:
		case R.id.tv_bei:
		case R.id.tv_qita:
			onTeljiaMeng((TextView) v);
			break;
		default:
			// Ids not handled here fall through to the base class's onClick.
			super.onClick(v);
			break;
		}
		
	}

	public void onTeljiaMeng(TextView v){
		// The number follows a 6-character label in the text
		String text=v.getText().toString();
		// Texts of six characters or fewer are dialed unchanged; for example, a 16-character text
		// is cut to its last 10 characters.
		if (null!=text&&text.length()>6) {

			text=text.substring(6, text.length());
		}
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text)));
		
	}



}
