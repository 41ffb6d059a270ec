/*
 * Shows the message centre: stored messages are read page by page from JmsgDB into a list of
 * column-name to value maps that backs a swipeable, pull-to-refresh list. A pull reloads the first
 * page, and loading more appends rows after the last one shown. Swipe-delete and the title's right
 * button remove one or all messages from both the database and the list. Tapping a message marks
 * it read and opens a screen chosen by the linked order's status, taken from the local order
 * store. If the order is not stored locally, the order details are requested instead, and
 * onOrderDetailFinish applies the same status rules to them. Push notifications and returns from
 * the opened screens trigger a reload.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderDelete;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Adapter.MessageAdapter;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心
 */

public class MessageActivity extends BaseBBXActivity implements AdapterView.OnItemClickListener, PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;// 下拉刷新
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    private MessageAdapter mMessageAdapter;
    /**
     * Rows shown by the adapter, each mapping a database column name to its string value. The
     * adapter is given this list, and each change to it is followed by notifyDataSetChanged.
     */
    private List<Map<String, String>> list;

    /**
     * Page size passed to each JmsgDB query. It is also the threshold onReadDB uses to decide
     * whether more pages may exist.
     */
    private int num = 10;
    private MyOrderDB db_myorder;
    private JmsgDB db_jmsg;

    /**
     * 刷新handler集合
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    refresh();
                    break;

                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        // 1。初始化基础控件，title等，必须
        setTitle(true, getString(R.string.msg), -1, getString(R.string.empty));
        // The database helpers are created before the list is wired up, because later callbacks
        // query them.
        db_myorder = new MyOrderDB();
        db_jmsg = new JmsgDB();
        initMyListView();
        initswipe();
        list = new ArrayList<Map<String, String>>();
        mMessageAdapter = new MessageAdapter(this, list);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerview = inflater.inflate(R.layout.headerview, null);
        // The header is added before setAdapter. Its selectable flag is false, but it still counts
        // in click positions, which onItemClick corrects for.
        mMyListView.addHeaderView(headerview, null, false);
        mMyListView.setAdapter(mMessageAdapter);
        mMyListView.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // 2.读取数据库
        onReadDB();
    }

    /**
     * Connects pull-to-refresh and load-more to this activity. Starts with more data assumed, and
     * shows layout_nodata in place of the list while the adapter is empty.
     */
    private void initMyListView() {
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setOnLoadListener(this);
        mMyListView.setHasMoreData(true);
        mMyListView.setEmptyView(layout_nodata);
    }

    @Override
    public void initswipe() {
        super.initswipe();

        mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only menu item 0 (delete) is handled; other item indexes do nothing.
                switch (index) {
                    case 0:
                        final MyAlertDailog dialog = new MyAlertDailog(context);
                        Resources res = context.getResources();
                        dialog.setTitle(res.getString(R.string.mydailog_title));// 提示
                        dialog.setContent(res.getString(R.string.mydailog_content_delete));
                        dialog.setLeftButtonText(res.getString(R.string.mydailog_close));// 关闭
                        dialog.setRightButtonText(res.getString(R.string.mydailog_delete));
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

                            @Override
                            public void onClickLeft() {
                                // 隐藏dailog
                                dialog.dismiss();
                            }
                        });

                        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

                            @Override
                            public void onClickRight() {
                                // 隐藏dailog
                                dialog.dismiss();
                                // 1。删除数据库对应id
                                db_jmsg.onDelete(list.get(position).get("_id"));
                                // 2。删除对应位置的list
                                list.remove(position);
                                // 3。更新展现
                                notifyDataSetChanged(mMessageAdapter);
                                // 4。 展现del_success
                                Toast.makeText(MessageActivity.this, getString(R.string.del_success), Toast.LENGTH_SHORT).show();
                                // Closes the swipe menu 200 ms later, on the handler's thread,
                                // after the list has redrawn.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 关闭Menu
                                        mMyListView.closeMenu();
                                    }
                                }, 200);

                            }
                        });
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Clears and rereads the first page, then tells the pull layout the refresh succeeded so its
     * header resets.
     */
    private void refresh() {
        list.clear();
        onReadDB();
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    private void load() {
        // The last shown row's "_id" is the paging key for the next query, while onReadDB passes
        // -1 to get the first page.
        int id = Integer.parseInt(list.get(list.size() - 1).get("_id"));
        Cursor c = db_jmsg.onQuery(id, num);
        c.moveToFirst();
        if (c.getCount() > 0) {
            // Copies every column of every returned row into a new map, in cursor order, so loaded
            // rows keep the same shape as those from onReadDB.
            do {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                list.add(map);
            } while (c.moveToNext());

            // The adapter is notified 200 ms later on the handler's thread, and more data is still
            // assumed. Only an empty result switches load-more off.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 通知更新
                    notifyDataSetChanged(mMessageAdapter);
                    mMyListView.setHasMoreData(true);// 默认为真
                }
            }, 200);
        } else {
            mMyListView.setHasMoreData(false);

        }
        // The cursor is closed and the database released on both the empty and non-empty branches.
        c.close();
        db_jmsg.onColse();
    }

    /**
     * 读数据库
     */
    private void onReadDB() {
        // The list is cleared again here because initData and onActivityResult call this method
        // directly, not only through refresh.
        list.clear();

        // 1。从消息中心数据库读取第一页
        Cursor c = db_jmsg.onQuery(-1, num);
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                list.add(map);
            } while (c.moveToNext());
        }
        c.close();
        db_jmsg.onColse();// 关闭数据库
        notifyDataSetChanged(mMessageAdapter);

        // A full page suggests there may be more. For example, 7 rows gives false and 10 gives
        // true; if nothing follows, the next load returns no rows and sets it false.
        if (list.size() >= num) {
            mMyListView.setHasMoreData(true);// 默认为真
        } else {
            mMyListView.setHasMoreData(false);

        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's right button clears all messages after the user confirms in the dialog.
            case R.id.tv_right:
                // 清除弹出框
                final MyAlertDailog dialog = new MyAlertDailog(context);
                Resources res = context.getResources();
                dialog.setTitle(res.getString(R.string.mydailog_title));// 提示
                dialog.setContent(res.getString(R.string.mydailog_content_empty));// 确定要清空么？
                dialog.setLeftButtonText(res.getString(R.string.mydailog_close));// 关闭
                dialog.setRightButtonText(res.getString(R.string.mydailog_empty));// 清空
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

                    @Override
                    public void onClickLeft() {
                        // 隐藏dailog
                        dialog.dismiss();
                    }
                });

                dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

                    @Override
                    public void onClickRight() {
                        dialog.dismiss();
                        // 1。 清空数据库
                        db_jmsg.onDelete();
                        // 2。 清空list
                        list.clear();
                        // 3。 提示清空成功
                        ToastUtil.showToast(context, R.string.empty_success);
                        // 4。更新listview
                        notifyDataSetChanged(mMessageAdapter);
                    }
                });
                break;

            default:
                // Clicks on any other view are left to the base activity.
                super.onClick(v);
                break;
        }

    }

    @Override
    public void onNotify(int pipe_num, JSONObject jb_message_one, Msgs.Data jb_message_all) {
        // Queues a refresh on the handler before the base class handles the push, so the list is
        // reread on the handler's thread.
        handler.sendEmptyMessage(0);
        super.onNotify(pipe_num, jb_message_one, jb_message_all);
    }

    @Override
    public void onNotifyData(ObserverListener.DATA_STATUS status, ObserverListener.DATA_TYPE type, int status_code, Object object) {
        // Only ORDERDETAIL is handled. A non-null object is cast to OrderDetails and routed like a
        // tapped message; other types and null objects are ignored.
        switch (type) {
            case ORDERDETAIL:
                // 获取订单详情，用于推送接收后跳转
                if (object != null) {
                    OrderDetails mOrderDetails = (OrderDetails) object;
                    onOrderDetailFinish(mOrderDetails);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every change to list passes through here: the adapter redraws, then onisShowNodata is called
     * with the same adapter.
     */
    public void notifyDataSetChanged(BaseAdapter mEasyTaxiAdapter) {
        mEasyTaxiAdapter.notifyDataSetChanged();
        onisShowNodata(mEasyTaxiAdapter);
    }

    public void onisShowNodata(BaseAdapter mEasyTaxiAdapter) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Screens opened with startActivityForResult return here, and the list is reread so
        // changes made meanwhile appear, such as the read flag set on tap.
        if (requestCode == MessageActivity.requestCode) {
            onReadDB();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1。headerview
        int headviewcount = mMyListView.getHeaderViewsCount();
        // Click positions include header rows. With one header, tapping position 3 gives list
        // index 2.
        position = position - headviewcount;
        int type = 0;
        try {
            // A missing or non-numeric "type" leaves type at 0, which takes the default branch.
            type = Integer.parseInt(list.get(position).get("type"));
        } catch (Exception e) {
        }
        switch (type) {
            // Messages of type 9999 open nothing and are not marked read.
            case 9999:
                break;

            default:
                // 1。根据当前点击的id，获取order_id
                String order_id = list.get(position).get("order_id");
                // 获取本地未完成的订单
                ArrayList<MyOrderList> list_all = new ArrayList<MyOrderList>();
                // Orders are read from MyOrderDB with MyOrderActivity.num_ing, and only orders
                // returned by that call can match below.
                list_all.addAll(db_myorder.onReadDB(MyOrderActivity.num_ing));

                // 更新消息阅读状态
                try {
                    // A non-numeric "_id" skips the update silently, and navigation still goes
                    // ahead.
                    int message_id = Integer.parseInt(list.get(position).get("_id"));
                    db_jmsg.onUpdate(message_id, "1");

                } catch (Exception e) {
                }

                // 2。按订单状态跳转到对应界面
                for (int i = 0; i < list_all.size(); i++) {
                    // The first stored order whose id equals the message's order_id decides the
                    // screen, and each branch returns, so later matches are never checked.
                    if (list_all.get(i).getOrder_id().equals(order_id)) {
                        // a. 进行中
                        if (list_all.get(i).getOrder_status() < 10 || list_all.get(i).getOrder_status() == 21 || list_all.get(i).getOrder_status() == 24) {
                            Intent intent = new Intent(context, StartServiceActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_id", list_all.get(i).getOrder_id());
                            startActivityForResult(intent, requestCode);
                            return;

                        }
                        // b. 订单完成
                        if (list_all.get(i).getOrder_status() == 100 || list_all.get(i).getOrder_status() == 10) {
                            Intent intent = new Intent(context, OrderEvaluationActivity2.class);
                            intent.putExtra("order_id_finish", list_all.get(i).order_id);// order_id
                            intent.putExtra("finish_type", "finish_all");
                            startActivityForResult(intent, requestCode);
                            return;
                        }
                        // c. 订单取消
                        if (list_all.get(i).getOrder_status() == 20 || list_all.get(i).getOrder_status() == 23) {
                            Intent intent = new Intent(context, OrderCancelReason.class);
                            intent.putExtra("order_id", list_all.get(i).order_id);// order_id
                            startActivityForResult(intent, requestCode);
                            return;
                        }
                        // d. 订单已删除
                        if (list_all.get(i).getOrder_status() == 200) {
                            Intent intent = new Intent(context, OrderDelete.class);
                            // Uses startActivity, so returning from this screen does not reach
                            // onActivityResult and does not reload the list.
                            startActivity(intent);
                            return;
                        }
                        // e. 其他情况——评价
                        Intent intent = new Intent(context, OrderEvaluationActivity2.class);
                        intent.putExtra("order_id_finish", list_all.get(i).order_id);// order_id
                        startActivityForResult(intent, requestCode);
                        return;
                    }
                }

                // 重新获取订单详情，进行查看
                RequestUtils.requesOrderDetail(context, order_id);
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Triggered by the list's load-more callback. It relies on at least one row already being
        // in list, because load reads the last row's "_id".
        load();
    }

    /**
     * 获取订单详情，用于跳转到对应界面
     *
     * @param mOrderDetails
     */
    public void onOrderDetailFinish(OrderDetails mOrderDetails) {
        if (mOrderDetails != null) {
            int status = mOrderDetails.getDetails().getOrder_status();
            String order_id = mOrderDetails.getDetails().getOrder_id();
            // a. 进行中
            if (status < 10 || status == 21 || status == 24) {
                Intent intent = new Intent(context, StartServiceActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", order_id);
                startActivityForResult(intent, requestCode);

                return;

            }
            // b. 订单完成
            if (status == 100 || status == 10) {
                Intent alipay_intent = new Intent(context, OrderEvaluationActivity2.class);
                alipay_intent.putExtra("order_id_finish", order_id);// order_id
                alipay_intent.putExtra("finish_type", "finish_all");
                startActivityForResult(alipay_intent, requestCode);
                return;
            }
            // c. 订单取消
            if (status == 20 || status == 23) {
                Intent intent = new Intent(context, OrderCancelReason.class);
                intent.putExtra("order_id", order_id);// order_id
                startActivityForResult(intent, requestCode);
                return;
            }
            // d. 订单已删除
            if (status == 200) {
                Intent intent = new Intent(context, OrderDelete.class);
                startActivity(intent);
                return;
            }
            // e. 其他情况——评价
            Intent intent = new Intent(context, OrderEvaluationActivity2.class);
            intent.putExtra("order_id_finish", order_id);// order_id
            startActivityForResult(intent, requestCode);
            return;

        }
    }
}
