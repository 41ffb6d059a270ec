/*
 * Lists the recommended users returned for this account, with totals passed in from
 * RecommenActivity. Cached users from RecommenDB are shown first, then a refresh asks the server
 * through RecommenTask. A pull to refresh runs type 0, which replaces the list and rewrites the
 * cache, and a load at the list's end runs type 1, which appends. Both kinds fill the one list
 * that MyAdapter reads, and each change goes through notifyDataSetChanged, which also switches
 * between the list and the no-data layout.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.RecommenUsers;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.Users;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CouponRecommendNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.DB.RecommenDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommenContentActivity extends BaseBBXActivity implements PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener
{

	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;
	@InjectView(R.id.layout_get)
	LinearLayout layout_get;
	@InjectView(R.id.tv_count)
	TextView tv_count;
	@InjectView(R.id.tv_totalsum)
	TextView tv_totalsum;
	@InjectView(R.id.tv_notes)
	TextView tv_notes;
	@InjectView(R.id.layout_list)
	LinearLayout layout_list;
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;

	private MyAdapter mMyAdapter;
	/**
	 * Shared with MyAdapter by reference; after initView the code only clears and refills it,
	 * because reassigning it would leave the adapter showing the old list.
	 */
	private List<Users> list = new ArrayList<Users>();

	private RecommenDB db_recommen;

	private Handler handler = new Handler();
	/**
	 * Page size: a refresh that returns at least this many users turns on loading more.
	 */
	private int num = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_recommen_content);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView()
	{
		setTitle(getString(R.string.recommen_award));
		db_recommen = new RecommenDB();
		initMyListView();
		list = new ArrayList<Users>();
		mMyAdapter = new MyAdapter(this, list);
		mMyListView.setAdapter(mMyAdapter);
		mMyListView.hideLoad();

		Bundle mBundle = this.getIntent().getExtras();
		if (mBundle != null)
		{
			// Each total is shown only when its extra is present; otherwise the layout's own text
			// stays.
			if (mBundle.getString("totalsum") != null)
			{
				tv_totalsum.setText(String.format(getString(R.string.share_totalsum), mBundle.getString("totalsum")));
			}
			if (mBundle.getString("totalcnt") != null)
			{
				tv_count.setText(String.format(getString(R.string.share_count), mBundle.getString("totalcnt")));
			}
		}

	}

	@Override
	protected void initData()
	{
		onReadDB();
	}

	private void onReadDB()
	{
		list.clear();
		list.addAll(db_recommen.onReadDB(-1, num));
		// After 200 ms the cached rows are drawn and a server refresh starts; onDestroy removes
		// this callback if the screen closes first.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				notifyDataSetChanged(mMyAdapter);
				refresh();
			}
		}, 200);
	}

	private void initMyListView()
	{
		pullToRefreshLayout.setOnRefreshListener(this);
		mMyListView.setOnLoadListener(this);
		// Loading more stays off until a refresh returns a full page.
		mMyListView.setHasMoreData(false);
	}

	/*** 刷新 **/
	private void refresh()
	{
		getRecommen(0);
	}

	/** 加载 **/
	private void load()
	{
		getRecommen(1);
	}

	/** 获取分享数据 **/
	private RecommenTask mRecommenTask;

	/**
	 * i is the task type: 0 from refresh, 1 from load.
	 */
	public void getRecommen(int i)
	{
		BaseRequest mBaseRequest = new BaseRequest(context);
		mBaseRequest.uid = mApplication.getUid();
		mBaseRequest.access_token = mApplication.getToken();
		mRecommenTask = new RecommenTask(context, mBaseRequest, i);
		mRecommenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class RecommenTask extends BaseAsyncTask
	{
		private BaseRequest mBaseRequest;
		private int type;

		public RecommenTask(Activity context, BaseRequest mBaseRequest, int type)
		{
			super(context);
			this.mBaseRequest = mBaseRequest;
			// onSuccess casts the result to String, so the task is set to return the raw response
			// text.
			setIsReturnString(true);
			setType(type);
		}

		@Override
		public void onSuccess(int status, Object object)
		{
			if (object != null)
			{
				RecommenUsers mRecommenUsers = new RecommenUsers();
				// 解析json串
				try
				{
					JSONObject obj = new JSONObject((String) object);
					// Example: users [{"phone":"a","state":"0"},{"phone":"b","state":"1"}] keeps
					// only b, since entries with state "0" are dropped. A missing phone or state
					// throws and is reported through onFailed.
					JSONArray ja_users = obj.getJSONArray("users");
					List<Users> users_list = new ArrayList<Users>();
					for (int j = 0; j < ja_users.length(); j++)
					{
						Users users = new Users();
						JSONObject jo = new JSONObject(ja_users.get(j).toString());
						users.setPhone(jo.getString("phone"));
						users.setState(jo.getString("state"));
						// isNull is true both for a missing key and for JSON null, so headimg is
						// left unset in either case.
						if (!jo.isNull("headimg"))
						{
							users.setHeadimg(jo.getString("headimg"));
						}
						if (!jo.getString("state").equals("0"))
						{
							users_list.add(users);
						}
					}
					mRecommenUsers.setList(users_list);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					onFailed(status, null);
					return;
				}

				if (getType() == 0)
				{
					list.clear();
					if (mRecommenUsers.getList() != null && !mRecommenUsers.getList().isEmpty())
					{
						list.addAll(mRecommenUsers.getList());
						// The cache is cleared and rewritten with the new list, so the next start
						// shows these users first.
						db_recommen.onDelete();
						db_recommen.onWriteDB(list);
						// With num at 10, ten or more users enable loading more and nine disable
						// it.
						if (mRecommenUsers.getList().size() >= num)
						{
							mMyListView.setHasMoreData(true);
						}
						else
						{
							mMyListView.setHasMoreData(false);
						}
					}
					else
					{
						// An empty answer also empties the cache; hasMoreData is left as it was.
						db_recommen.onDelete();
					}
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					notifyDataSetChanged(mMyAdapter);
				}
				else
				{
					// The answer always holds the whole list, so a load adds only the users past
					// those shown, and nothing is left after it.
					List<Users> users = mRecommenUsers.getList();
					if (users.size() > list.size())
					{
						list.addAll(users.subList(list.size(), users.size()));
					}
					mMyListView.setHasMoreData(false);
					notifyDataSetChanged(mMyAdapter);
				}
			}
			else
			{
				onFailed(status, null);
			}

		}

		@Override
		public void onFailed(int status, String msg)
		{
			// Only a refresh has a pull indicator to close; a failed load leaves the list as it
			// is.
			if (getType() == 0)
			{
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// 组拼请求数据
			String json = new JsonBuild().setModel(mBaseRequest).getJson();
			return new CouponRecommendNet(context, json);
		}

	}

	/**
	 * List changes go through here so the no-data layout stays in step with the row count.
	 */
	public void notifyDataSetChanged(BaseAdapter adapter)
	{
		adapter.notifyDataSetChanged();
		onisShowNodata(adapter);
	}

	public void onisShowNodata(BaseAdapter adapter)
	{

		// With no rows the no-data layout replaces the list, the totals area and the notes;
		// otherwise the reverse.
		if (adapter.getCount() == 0)
		{
			layout_nodata.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.GONE);
			layout_get.setVisibility(View.GONE);
			tv_notes.setVisibility(View.GONE);
		}
		else
		{
			layout_get.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
			layout_list.setVisibility(View.VISIBLE);
			tv_notes.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onDestroy()
	{
		// Drops the pending cached-list callback so it does not start a request after the screen
		// is gone.
		handler.removeCallbacksAndMessages(null);
		if (mRecommenTask != null && mRecommenTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			mRecommenTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		refresh();
	}

	@Override
	public void onLoad(PullableListView pullableListView)
	{
		load();
	}

	public class MyAdapter extends BaseAdapter
	{
		private List<Users> list;
		private Context main;

		public MyAdapter(Context context, List<Users> list)
		{
			this.list = list;
			main = context;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Row ids are just positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewholder = null;
			// A row is inflated only when there is no view to reuse; a reused row gets its holder
			// back from the tag.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(main).inflate(R.layout.item_recommen_content, null);
				viewholder = new ViewHolder();
				viewholder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewholder.tel = (TextView) convertView.findViewById(R.id.tv_tel);
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Only the phone is bound for each row.
			viewholder.tel.setText(list.get(position).getPhone());

			return convertView;
		}

		public class ViewHolder
		{
			TextView name;
			TextView tel;

		}

	}
}
