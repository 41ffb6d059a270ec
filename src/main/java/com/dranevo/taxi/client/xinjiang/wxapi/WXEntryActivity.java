/*
 * Adds nothing; all its behavior comes from the inherited WXCallbackActivity.
 */
package com.dranevo.taxi.client.xinjiang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
