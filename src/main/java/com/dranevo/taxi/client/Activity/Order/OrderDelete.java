/*
 * Shows an order-details screen whose only job is to tell the user the order has been deleted. The
 * layout is set before super.onCreate, and initView then writes the title and the deleted-order
 * message into text_nodata, which must already be bound by that point.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.xinjiang.R;

public class OrderDelete extends BaseBBXActivity {

    @InjectView(R.id.text_nodata)
    TextView text_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_delete);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.order_detail));
        text_nodata.setText(getString(R.string.title_order_has_deleted));
    }
}
