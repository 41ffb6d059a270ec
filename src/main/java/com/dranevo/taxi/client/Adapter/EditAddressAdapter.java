/*
 * Lists addresses in one of two modes chosen by type: PoiInfo results from a geocoder or search,
 * or saved address maps in TYPE_COLLECT mode. In collect mode, each row has a checkbox that writes
 * the collected flag ("1" or "0") back to AddressDB by address_id. A Handler then shows a toast
 * for success, removal, or a full collection list. getCount, getItem and getView all branch on
 * type to pick the backing list, and the recommend flag can put a "recommend" badge on rows.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditAddressAdapter extends BaseAdapter {

    /**
     * PoiInfo rows for the geocoder and search modes; it starts as an empty list so the recommend
     * check in getView can call size() on it in collect mode.
     */
    private List<PoiInfo> list = new ArrayList<PoiInfo>();
    private Context main;
    
    /**
     * Saved addresses, read by the keys address_id, address_name, address_address and
     * address_collection.
     */
    private List<Map<String, String>> list_address;
    
	public static final int TYPE_GEOCODER = 0;	
	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_COLLECT = 2;
	
	/**
	 * Chooses the backing list and row layout rules; it is set only by the first constructor, so
	 * it stays fixed for the adapter's life.
	 */
	private int type = TYPE_COLLECT;
	private boolean isRecommend = false;
	/**
	 * Stored and returned for callers; getView does not read it.
	 */
	private boolean hasRecommend = false;
	private AddressDB db_address;
	
	/**
	 * Message codes handled by mHandler, each shown as one toast; the full-list toast includes
	 * db_address.count_collect as the limit.
	 */
	private final int MSG_COLLECTFULL = 0;
	private final int MSG_COLLECT = 1;
	private final int MSG_HISTORY = 2;
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_COLLECTFULL:
				{
					ToastUtil.showToast(main, String.format(main.getString(R.string.most_collection_address), db_address.count_collect));
				}
				break;
			case MSG_COLLECT:
				{
					ToastUtil.showToast(main, R.string.collection_success);
				}
				break;
				
			case MSG_HISTORY:
				{
					ToastUtil.showToast(main, R.string.cancel_collection);
				}
				break;
			}
		};
	};
    
    public EditAddressAdapter(Context context, List<PoiInfo> list, int type) {
        this.list = list;
        this.main = context;
        this.type = type;
    }	
	
    /**
     * The type argument is not stored, so this constructor leaves type at TYPE_COLLECT, and rows
     * come from list_address.
     */
    public EditAddressAdapter(Context context, List<Map<String, String>> list_address, int type, AddressDB db_address) {
        this.list_address = list_address;
        this.main = context;
        this.db_address = db_address;
    }
    
    public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	
    public boolean isHasRecommend() {
		return hasRecommend;
	}

	public void setHasRecommend(boolean hasRecommend) {
		this.hasRecommend = hasRecommend;
	}
    
    /**
     * Counts whichever list the mode uses, treating a null list as empty.
     */
    public int getCount() {
    	if (type == TYPE_COLLECT)
    		return list_address == null ? 0 : list_address.size();
    	else
    		return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
    	
    	return type == TYPE_COLLECT ? list_address.get(position) : list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(main).inflate(R.layout.item_editaddress, null);
            viewholder = new ViewHolder();

            viewholder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewholder.tv_current = (TextView) convertView
                    .findViewById(R.id.tv_current);
            viewholder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            viewholder.cb_collection = (CheckBox) convertView
                    .findViewById(R.id.cb_collection);
            // Hiding happens only at inflate time; this is enough because type never changes on an
            // instance, so recycled rows already have the right visibility.
            if (type != TYPE_COLLECT) {
            	viewholder.cb_collection.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }        

        if (type == TYPE_COLLECT) {
            // A row is checked only when its address_collection value is exactly "1".
            if (list_address.get(position).get("address_collection").equals("1"))
            	viewholder.cb_collection.setChecked(true);
            else 
            	viewholder.cb_collection.setChecked(false);
           
            viewholder.tv_name.setText(list_address.get(position).get("address_name"));
            viewholder.tv_address.setText(list_address.get(position).get("address_address"));            
            
            viewholder.tv_current.setVisibility(View.GONE);
        } else {
            viewholder.tv_name.setText(list.get(position).name);            
            viewholder.tv_address.setText(list.get(position).address);    
            viewholder.tv_address.setVisibility(View.VISIBLE);
        	
        	// In geocoder mode, the first result is drawn in btn_nor color with tv_current shown;
        	// all other rows reset color and hide it, since views are recycled.
        	if (type == TYPE_GEOCODER && position == 0) {
                viewholder.tv_name.setTextColor(main.getResources().getColor(R.color.btn_nor));
                viewholder.tv_current.setVisibility(View.VISIBLE);
        	} else {
        		viewholder.tv_name.setTextColor(main.getResources().getColor(com.example.mylistview.R.color.black));        	
        		viewholder.tv_current.setVisibility(View.GONE);
        	}
        }
        
        // When isRecommend is set, every row shows the recommend badge, overriding the tv_current
        // state chosen above.
        if (isRecommend) {
        	viewholder.tv_current.setVisibility(View.VISIBLE);
        	viewholder.tv_current.setText(main.getResources().getString(R.string.recommend));
        	viewholder.tv_current.setTextColor(main.getResources().getColor(R.color.blue));
        	viewholder.tv_current.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.shape_tuijian));
        	viewholder.tv_current.setText(main.getResources().getString(R.string.recommend));
        } else if (list.size() > 0 && list.get(position).uid != null && list.get(position).uid.equals("zzbbx1008611bbxzz")) {
            viewholder.tv_current.setVisibility(View.VISIBLE);
            viewholder.tv_current.setText(main.getResources().getString(R.string.recommend));
            viewholder.tv_current.setTextColor(main.getResources().getColor(R.color.blue));
            viewholder.tv_current.setBackgroundDrawable(main.getResources().getDrawable(R.drawable.shape_tuijian));
            viewholder.tv_current.setText(main.getResources().getString(R.string.recommend));
        }
        
        // A new listener is attached on each bind and replaces the one left on a recycled
        // checkbox, so the captured position always matches the row shown.
        viewholder.cb_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(final CompoundButton v,boolean isCheck){
                
                // isPressed is true only for a user tap. The setChecked call during binding also
                // fires this listener, and this check keeps it from writing to the database.
                if (v.isPressed()) {
                    if (isCheck) {
                        // When the collection list is full, the tap is undone by unchecking the
                        // box 200 ms later, and only the full-list toast is shown; the database is
                        // not changed.
                        if (db_address.isCollectCountFull(main)) {
                            mHandler.postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    v.setChecked(false);
                                }
                            },200);
                            mHandler.sendEmptyMessage(MSG_COLLECTFULL);
                        } else {
                            onUpdateDB(list_address.get(position).get("address_id"), "1");
                            mHandler.sendEmptyMessage(MSG_COLLECT);
                        }
                    } else {
                        onUpdateDB(list_address.get(position).get("address_id"), "0");
                        mHandler.sendEmptyMessage(MSG_HISTORY);
                    }
                }
            }
        });

        return convertView;
    }
    
    /**
     * Writes the collected flag for the given address_id through AddressDB, with "1" to collect
     * and "0" to remove.
     */
    public void onUpdateDB(String rowId, String collection) {
    	db_address.onUpdate(rowId, collection);
    }

    public class ViewHolder {
        TextView tv_name;
        TextView tv_current;
        CheckBox cb_collection;
        TextView tv_address;
    }

}
