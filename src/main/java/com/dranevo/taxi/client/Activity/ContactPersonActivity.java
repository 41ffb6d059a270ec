/*
 * Lets the user enter or pick a passenger name and phone number and returns them to the calling
 * screen with result code 10. Saved contacts come from ContactsDB and are read into one list of
 * column-keyed maps that the activity and its adapter share. Favourite rows ("1") come first and
 * others ("0") after. Tapping a row moves it to the front and returns it. Swiping deletes a row,
 * the footer button clears all non-favourites, and the checkbox toggles favourite status. The
 * address-book button opens the system contact picker, and its result fills both fields.
 */
package com.dranevo.taxi.client.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.Util.Phone;
import com.dranevo.taxi.client.Util.StringFilter;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.client.xinjiang.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存联系人和电话
 */
public class ContactPersonActivity extends  BaseBBXActivity implements AdapterView.OnItemClickListener,
        View.OnFocusChangeListener,PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.iv_contact_del)
    ImageView iv_contact_del;
    @InjectView(R.id.iv_tel_del)
    ImageView iv_tel_del;

    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.contactperson)
    MaxByteLengthEditText contactperson;

    @InjectView(R.id.layout_prompt)
    RelativeLayout layout_prompt;
    @InjectView(R.id.layout_addresslist)
    LinearLayout layout_addresslist;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    /**
     * Built in initView over the same list object held in list, so clearing or refilling list
     * changes what the adapter shows without a new adapter.
     */
    private CommonContactAdapter mCommonContactAdapter;
    /**
     * Footer view holding btn_clear. It is added to the list only while there are rows and removed
     * when there are none.
     */
    View clearView ;

    /**
     * Each map holds one DB row keyed by column name. The code reads the keys contacts_id,
     * contacts_name, contacts_tel and contacts_collection.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private ContactsDB db_contacts;
    private String username;
    /**
     * username and usernumber hold the values from the launching intent and are later overwritten
     * by the contact picker result.
     */
    private String usernumber;
    Button btn_clear;
    /**
     * Used only to delay closing the swipe menu after a delete.
     */
    private Handler handler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contactperson);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(true,getString(R.string.title_contacts),-1,getString(R.string.title_right_confirm));

        handler=new Handler();

        // Must be created before readAllDB runs, because readAllDB calls notifyDataSetChanged on
        // it.
        mCommonContactAdapter = new CommonContactAdapter(this,list);
        clearView = LayoutInflater.from(this).inflate(R.layout.item_foot_clear,null);
        btn_clear = (Button) clearView.findViewById(R.id.btn_clear);
        mMyListView.setAdapter(mCommonContactAdapter);
        mMyListView.setOnItemClickListener(this);
        mMyListView.hideLoad();

        layout_addresslist.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        db_contacts = new ContactsDB();
        iv_contact_del.setOnClickListener(this);
        iv_tel_del.setOnClickListener(this);


        // Loads the rows before the footer check below, since that check reads the adapter's
        // count.
        readAllDB();

        initswipe();


        //如果没有数据item布局,移除foot布局.有数据item布局,显示foot布局
        if (mCommonContactAdapter.getCount() == 0) {
            mMyListView.removeFooterView(clearView);//清空
        } else {
            // Passing false makes the footer non-selectable, so tapping it does not reach
            // onItemClick with an out-of-range position.
            mMyListView.addFooterView(clearView,null,false);
            layout_prompt.setVisibility(View.VISIBLE);
        }


        Intent intent = getIntent();
        // Extras are optional. Without them, username and usernumber stay null and setText leaves
        // both fields empty.
        if (intent.getExtras() != null) {
            username = intent.getExtras().getString("extra_contact_name");
            usernumber = intent.getExtras().getString("extra_contact_phone");
        }

        telephone.setOnFocusChangeListener(this);
        contactperson.setOnFocusChangeListener(this);

        //接收上级传回的号码和人名
        contactperson.setText(username);
        // Puts the cursor at the end of the prefilled text. This must run after setText, because
        // it reads the new length.
        contactperson.setSelection(contactperson.getText().length());
        telephone.setText(usernumber);
        telephone.setSelection(telephone.getText().length());

        // While the text is non-empty, the clear icon is visible whether or not the field has
        // focus. onFocusChange only adjusts it when focus changes.
        contactperson.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    iv_contact_del.setVisibility(View.VISIBLE);
                } else {
                    iv_contact_del.setVisibility(View.GONE);
                }
            }
        });
        telephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    iv_tel_del.setVisibility(View.VISIBLE);
                } else {
                    iv_tel_del.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void desotryItems() {

    }

    /**
     * 读取全部DB数据(优先-常用联系人排前面)
     */
    public void readAllDB() {
        // Clears first, so repeated calls replace the rows instead of appending duplicates.
        list.clear();
        // Favourite rows are queried first, so they occupy the top of the list. For example, two
        // favourites and three others give positions 0–1 and 2–4.
        Cursor c = db_contacts.onQuery("1");
        c.moveToFirst();
        Map<String, String> map;
        int i;
        // moveToFirst on an empty cursor leaves no current row. The count check keeps the do-while
        // from reading one.
        if (c.getCount() > 0) {
            do {
                map = new HashMap<>();
                // Copies every column as a string under its column name, so the map keys follow
                // the table's column names.
                for (i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                list.add(map);
            }while (c.moveToNext());

        }
        c.close();
        // Non-favourite rows are appended after the favourites.
        c = db_contacts.onQuery("0");
        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                map = new HashMap<>();
                for (i = 0; i < c.getColumnCount(); i++) {
                    map.put(c.getColumnName(i), c.getString(i));
                }
                list.add(map);
            }while (c.moveToNext());

        }
        mCommonContactAdapter.notifyDataSetChanged();

        c.close();//关闭该Cursor方法
        // The database is closed after each full read, and later writes go through the same
        // db_contacts object.
        db_contacts.onColse(); //关闭数据库方法
    }

    /**
     * 联系人(姓名&电话)保存数据库
     *@param name 乘客姓名
     * @param tel 乘客电话
     */
    public void onWriteDB(String name,String tel,String collection) {
        // The confirm path always passes "0" here, so a newly typed contact is saved as a
        // non-favourite.
        db_contacts.onWrite(name, tel,collection);
    }

    /**
     * 修改以选中的item保存数据库,点击后移至最前
     * @param name 乘客姓名
     * @param tel 乘客电话
     *
     */
    public void onUpdate_sequence(String ID,String name,String tel,String collection) {
        // Called when a saved row is tapped, with that row's current values.
        db_contacts.onUpdate_sequence(ID, name,tel,collection);
    }

    /**
     * 设置常用联系人或取消常用
     * @param name 乘客姓名
     * @param tel 乘客电话
     */
    public void onUpdate(String ID,String name,String tel,String collection) {
        // Writes the new favourite flag for one row. The in-memory map is updated separately by
        // the adapter's checkbox listener.
        db_contacts.onUpdate(ID, name,tel,collection);
    }

    /**
     * 删除DB数据--全部删除(除常用联系人,其余全部删除)
     */
    public void onDelete(String isCollection){
        // Deletes by collection value, then reloads the whole list from the database. The footer
        // is not updated here; callers such as the btn_clear case handle it.
        db_contacts.onDeleteType(isCollection);
        readAllDB();
    }

    /**
     * 删除DB数据--单个(滑动菜单删除,同步更新数据库)
     */
    public void onDelete(String rowId,int position){
        // Deletes in the database by id, then removes the same index from the shared list. This
        // keeps the list aligned with the adapter positions without a full reload.
        db_contacts.onDelete(rowId);
        //删除之后更新集合
        list.remove(position);
        mCommonContactAdapter.notifyDataSetChanged();
        //删除之后如果集合为0,移除foot;否则添加foot
        if (mCommonContactAdapter.getCount() == 0) {
            mMyListView.removeFooterView(clearView);
        }else {
            // Removing before adding keeps at most one footer attached, because addFooterView
            // alone would add a second copy.
            mMyListView.removeFooterView(clearView);
            mMyListView.addFooterView(clearView,null,false);
            layout_prompt.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initswipe() {

        // The creator adds a single red "delete" item to each row's swipe menu, so the menu item
        // index is always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackgroundColor(getResources().getColor(
                        R.color.red));
                // For example, on a screen with density 2.0, 65 dp becomes 130 px.
                openItem.setWidth(dp2px(65));
                openItem.setTitle(getString(R.string.delete));
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        //为ListView设置MenuCreator
        mMyListView.setMenuCreator(creator);

        //        设置MenuItem的Click监听
        mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Index 0 is the only menu item the creator adds, the delete item.
                        switch (index) {
                            case 0:
                                // The row id is read from the list before onDelete removes that
                                // entry.
                                onDelete(list.get(position).get("contacts_id"),position);
                                ToastUtil.showToast(context,R.string.del_success);
                                //延时,让ListView先显示完动画，然后关闭菜单
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMyListView.closeMenu();
                                    }
                                },200);
                                break;
                        }
                    }
                });

        //        设置SwipeListener
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }

        });
    }

    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates, so 65 dp at
        // density 1.5 gives 97 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //从系统通讯录添加
            case R.id.layout_addresslist:
                // The picked contact comes back through onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                        , requestCode);
                break;
            case R.id.iv_contact_del:
                contactperson.setText("");
                break;
            case R.id.iv_tel_del:
                telephone.setText("");
                break;
            //底部清空按钮
            case R.id.btn_clear:
                // Deletes every non-favourite row and reloads, so only favourites remain. The
                // footer is then kept only if some remain.
                onDelete("0");
                //如果没有数据item布局,移除foot布局.有数据item布局,显示foot布局
                if (mCommonContactAdapter.getCount() == 0) {
                    mMyListView.removeFooterView(clearView);//清空
                }else {
                    mMyListView.removeFooterView(clearView);
                    mMyListView.addFooterView(clearView,null,false);
                    layout_prompt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_right:
                // A name made only of spaces is rejected, because stripping the spaces leaves an
                // empty string.
                if (contactperson.getText().toString().equals("")|| contactperson.getText().toString().replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast(context, R.string.name_no_empty);
                } else if (telephone.getText().toString().equals("")) {
                    ToastUtil.showToast(context, R.string.tel_no_empty);
                } else if (!Phone.isPhoneNumberLenght(telephone.getText().toString())) {
                    Toast.makeText(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT).show();
                } else {
                    // Saves the entered pair before returning it, so it appears in the saved list
                    // the next time this screen opens.
                    onWriteDB(contactperson.getText().toString(),telephone.getText().toString(),"0");

                    Bundle bundle = new Bundle();
                    bundle.putString("name", contactperson.getText().toString());
                    bundle.putString("telephone", telephone.getText().toString());
                    Intent intent = new Intent();

                    intent.putExtras(bundle);
                    // Result code 10 with the extras "name" and "telephone" is the same contract
                    // used by onItemClick.
                    setResult(10, intent);
                    onfinish();
                }
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled pick returns a code other than RESULT_OK, and then both fields are left
            // unchanged.
            if (resultCode == RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                // Any failure in this block lands in the catch below and shows a toast. That
                // includes null data, a missing column, or a denied contacts query.
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                // Reads the picked contact's display name and _id. The _id is used to look up its
                // phone rows.
                username = cursor.getString(cursor.getColumnIndex("display_name"));
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));

                // 查询联系人的电话号码
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, "contact_id = " + contactId, null, null);

                // Each phone row overwrites usernumber and the fields, so a contact with several
                // numbers ends up showing the last one.
                try {
                while (phone.moveToNext()) {
                    //  处理电话号码带86的号码
                    if (phone.getString(phone.getColumnIndex("data1")).substring(0, 2).equals("86")) {
                        // A leading "86" is cut off. For example, "86" followed by eleven digits
                        // leaves those eleven digits. A number shorter than two characters makes
                        // substring throw, which the catch turns into the toast.
                        usernumber = phone.getString(phone.getColumnIndex("data1")).substring(2, phone.getString(phone.getColumnIndex("data1")).length()).trim();
                    } else {
                        // Otherwise any "+86" is removed and the result is trimmed. For example,
                        // "+86 139…" becomes "139…".
                        usernumber = phone.getString(phone.getColumnIndex("data1")).replace("+86", "").trim();
                    }

                    // StringFilter.onStringToNumber is applied to the cleaned number before it is
                    // shown.
                    telephone.setText(StringFilter.onStringToNumber(usernumber));
                    contactperson.setText(username);
                    contactperson.setSelection(contactperson.length());
                }
                } finally {
                    // The phone cursor is closed even when the loop throws. The exception still
                    // reaches the outer catch.
                    phone.close();
                }
            }
        } catch (Exception e) {
            // Any exception in the block above, not just a permission problem, leads to this same
            // toast.
            ToastUtil.showToast(context, R.string.text_contacts_root);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear icon shows only while the field has focus and contains text. It is hidden as
        // soon as focus leaves.
        if (v == contactperson) {
            if (hasFocus) {
                if (contactperson.length() == 0) {
                    iv_contact_del.setVisibility(View.GONE);
                } else {
                    iv_contact_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_contact_del.setVisibility(View.GONE);
            }
        } else if (v == telephone) {
            // This visibility is replaced by the branch below in every case.
            iv_tel_del.setVisibility(View.VISIBLE);
            if (hasFocus) {
                if (telephone.length() == 0) {
                    iv_tel_del.setVisibility(View.GONE);
                } else {
                    iv_tel_del.setVisibility(View.VISIBLE);
                }
            } else {
                iv_tel_del.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoad(PullableListView pullableListView) {

    }


    //ListView的item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Footer clicks never arrive here because the footer was added as non-selectable, so
        // position always indexes a saved row.
        String contacts_id=mCommonContactAdapter.getItem(position).get("contacts_id");
        String contacts_name=mCommonContactAdapter.getItem(position).get("contacts_name");
        String contacts_tel=mCommonContactAdapter.getItem(position).get("contacts_tel");
        String contacts_collection=mCommonContactAdapter.getItem(position).get("contacts_collection");
        // Updates the row's sequence in the database before returning. The list is not reloaded
        // because the activity then finishes.
        this.onUpdate_sequence(contacts_id,contacts_name,contacts_tel,contacts_collection);
        Bundle bundle = new Bundle();
        bundle.putString("name", contacts_name);
        bundle.putString("telephone",contacts_tel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Returns the tapped row's name and phone with the same result code and extras as the
        // confirm button.
        setResult(10, intent);
        onfinish();
    }



    /**
     * Shows each saved row's name and phone with a checkbox for its favourite flag. It reads the
     * list shared with the activity.
     */
    class CommonContactAdapter extends BaseAdapter  {
        private List<Map<String, String>> list;
        private Activity main;

        public CommonContactAdapter(Activity context, List<Map<String, String>> list) {
            this.list = list;
            this.main=context;
        }

        @Override
        public int getCount() {

            // A null list is treated as empty rather than causing an exception.
            return list != null ? list.size() : 0;
        }

        @Override
        public Map<String, String> getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. The database id is read from the map instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;

            // Inflates a row only when there is no recycled view to reuse, and caches the child
            // views in a ViewHolder kept as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(main).inflate(R.layout.listitem_commoncontact, null);
                viewholder = new ViewHolder();
                viewholder.name = (TextView) convertView.findViewById(R.id.name);
                viewholder.telephone = (TextView) convertView.findViewById(R.id.telephone);
                viewholder.cb_collection =(CheckBox)convertView.findViewById(R.id.cb_collection);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            //显示name和tel
            viewholder.name.setText(list.get(position).get("contacts_name"));
            viewholder.telephone.setText(list.get(position).get("contacts_tel"));
            //确定Collection值
            viewholder.cb_collection.setChecked(list.get(position).get("contacts_collection").equals("1"));
            // A new listener is attached on every bind. It captures this call's position, so a
            // recycled view always acts on the row it now shows.
            viewholder.cb_collection.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isCheck) {
                    // Only changes made by a press pass this check. The setChecked call during
                    // binding does not write anything, even through a listener left from an
                    // earlier bind.
                    if (v.isPressed()) {
                        // Updates the in-memory map first, so the checkbox state survives a rebind
                        // without reloading from the database.
                        list.get(position).put("contacts_collection", isCheck ? "1" : "0");
                        if (isCheck) {
                            ContactPersonActivity.this.onUpdate(list.get(position).get("contacts_id"), list.get(position).get("contacts_name"), list.get(position).get("contacts_tel"), "1");
                        } else {
                            ContactPersonActivity.this.onUpdate(list.get(position).get("contacts_id"), list.get(position).get("contacts_name"), list.get(position).get("contacts_tel"),"0");
                        }
                    }
                }
            }));
            return convertView;
        }
        /**
         * Holds the three child views of a row so that rebinding skips findViewById.
         */
        public class ViewHolder {
            TextView name;
            TextView telephone;
            CheckBox cb_collection;
        }
    }
}
