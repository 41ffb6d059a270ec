/*
 * Bottom popup that lists the saved addresses read from AddressDB under category "1"; getInstance
 * shares one instance per context. onShow reloads the rows each time and shows the window only
 * when there is at least one row, otherwise it shows a toast. Tapping a row passes the list and
 * position to the item-click listener and then closes the window. A static list of state listeners
 * hears true when the window shows and false when it closes. Because the list is static, it
 * outlives instances, and a listener stays in it until removeOnPhotosPoPViewStateListener is
 * called.
 */
package com.dranevo.taxi.client.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Adapter.EditAddressAdapter;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollecteAddressPop {
    private Context context;
    public PopupWindow popview;
    private LayoutInflater inflater = null;
    List<Map<String, String>> list_collect = new ArrayList<Map<String, String>>();
    private AddressDB db_address;
    private EditAddressAdapter mEditAddressAdapter;
    public static CollecteAddressPop mCollecteAddressPop;
    /**
     * Shared by every instance. ArrayList allows duplicates, so a listener added twice gets two
     * calls for each event.
     */
    public static ArrayList<OnAddressPoPViewStateListener> mOnAddressPoPViewStateListenerlist = new ArrayList<CollecteAddressPop.OnAddressPoPViewStateListener>();

    /**
     * Lazy shared instance. A call with a different context replaces the instance, so views are
     * never reused across screens.
     */
    public static CollecteAddressPop getInstance(Context context) {
        if (mCollecteAddressPop == null || mCollecteAddressPop.context != context) {
            mCollecteAddressPop = new CollecteAddressPop(context);
        }
        return mCollecteAddressPop;
    }

    /**
     * Builds the window at once. Calling initPopView again would create a new window and append
     * the database rows to list_collect a second time.
     */
    public CollecteAddressPop(Context mContext) {
        this.context = mContext;
        db_address = new AddressDB();
        inflater = LayoutInflater.from(context);
        initPopView();
    }

    public void initPopView() {
        View view = inflater.inflate(R.layout.pop_collecte_address, null);
        popview = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popview.setBackgroundDrawable(new BitmapDrawable());
        popview.setContentView(view);
        popview.setOutsideTouchable(false);
        // A focusable window takes key input, so the back key can close it.
        popview.setFocusable(true);
        popview.setAnimationStyle(R.style.mypopwindow_anim_style);

        ListView listview = (ListView) view.findViewById(R.id.listview);

        // The adapter holds this same list object, so the clear and addAll in onShow followed by
        // notifyDataSetChanged update what it shows.
        list_collect.addAll(db_address.readAllDB(context, "1"));
        mEditAddressAdapter = new EditAddressAdapter(context, list_collect, EditAddressAdapter.TYPE_COLLECT, db_address);

        listview.setAdapter(mEditAddressAdapter);

        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 indexes list_collect, the list the adapter displays.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(list_collect, arg2);
                }
                // popview.dismiss() triggers the dismiss listener, so listeners receive false once.
                onDismiss();
            }
        });
        // Runs for any dismissal, including the back key, and sends false to every registered
        // state listener in order.
        popview.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!mOnAddressPoPViewStateListenerlist.isEmpty()) {
                    for (int i = 0; i < mOnAddressPoPViewStateListenerlist.size(); i++) {
                        mOnAddressPoPViewStateListenerlist.get(i).onAddressPopViewState(false);
                    }
                }
            }
        });
    }

    public void onShow(View v) {
        // Reloaded on every show, so database changes made since the last show appear.
        list_collect.clear();
        list_collect.addAll(db_address.readAllDB(context, "1"));
        mEditAddressAdapter.notifyDataSetChanged();

        // With no rows, only the toast is shown; the window stays hidden and no state listener is
        // called.
        if (list_collect.size() > 0) {

            popview.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            if (!mOnAddressPoPViewStateListenerlist.isEmpty()) {
                for (int i = 0; i < mOnAddressPoPViewStateListenerlist.size(); i++) {
                    mOnAddressPoPViewStateListenerlist.get(i).onAddressPopViewState(true);
                }
            }
        } else {
            ToastUtil.showToast(context, R.string.no_collecte_address);
        }
    }

    public void onDismiss() {
        // Notifies here only when the window is already hidden; when it is showing, the window's
        // dismiss listener does the notifying.
        if (!popview.isShowing() && !mOnAddressPoPViewStateListenerlist.isEmpty()) {
            for (int i = 0; i < mOnAddressPoPViewStateListenerlist.size(); i++) {
                mOnAddressPoPViewStateListenerlist.get(i).onAddressPopViewState(false);
            }
        }
        popview.dismiss();
    }

    /**
     * 地址弹窗显示状态监听
     * 
     */
    public interface OnAddressPoPViewStateListener {
        void onAddressPopViewState(boolean isShow);
    }

    public static void setOnAddressPoPViewStateListener(final OnAddressPoPViewStateListener hOnAddressPoPViewStateListener) {
        // No duplicate check is made.
        mOnAddressPoPViewStateListenerlist.add(hOnAddressPoPViewStateListener);
    }

    public static void removeOnPhotosPoPViewStateListener(OnAddressPoPViewStateListener hOnAddressPoPViewStateListener) {
        // Removes only the first matching entry.
        mOnAddressPoPViewStateListenerlist.remove(hOnAddressPoPViewStateListener);
    }

    public interface OnAddressItemClickListener {
        void onItemClick(List<Map<String, String>> mCollecte_list, int position);
    }

    /**
     * Only one item-click listener is kept, and each set replaces it; when it is null, a tap just
     * closes the window.
     */
    public OnAddressItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnAddressItemClickListener hOnItemClickListener) {
        this.mOnItemClickListener = hOnItemClickListener;
    }
}
