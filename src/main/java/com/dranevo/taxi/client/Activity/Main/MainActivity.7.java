package com.dranevo.taxi.client.Activity.Main;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarType;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewCarType;
import com.dranevo.api.sdk.model.passanger.Return.MeteredFee;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Activity.Base.BaseMapMainActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderingTask;
import com.dranevo.taxi.client.Task.MyPriceTask;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.ImageLoad.ImageLoader;
import com.dranevo.taxi.client.Util.RequestUtils;
import com.dranevo.taxi.client.Util.Tel;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyLineNotDialog;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.client.widget.TabStrip.CategoryTabStrip;
import com.dranevo.taxi.client.widget.pop.CollecteAddressPop;
import com.dranevo.taxi.client.widget.pop.DatePicker;
import com.dranevo.taxi.client.xinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMapMainActivity implements View.OnClickListener, CategoryTabStrip.OnTabStripPageChangeListener, MainAttribute.OnContentFillingListener, DatePicker.OnPoPViewStateListener, CollecteAddressPop.OnAddressPoPViewStateListener, MyApplication.OnLocationResultListener, MyOrderingTask.OnOrderingFinishListener, ObserverListener, OnGetGeoCoderResultListener, MyHorizontalScrollView.ScrollViewListener, SensorEventListener, IMainContract.ViewMain
{
    public static Activity context;
    public static String remind_price = "价格请咨询客服";

    public IMainContract.Presenter mPresenter;

    DisplayMetrics dm;
    //初始界面控件类-----------------------------------------------------------------------
    RelativeLayout cj_layout_cartype;
    LinearLayout cj_layout_scroll;
    LinearLayout cj_layout_scroll2;
    RelativeLayout cj_layout_rent;
    MyHorizontalScrollView cj_horizontalScrollView;
    ScrollView cj_scrollview;
    View view_cj;
    ImageView cj_iv_more_left;
    ImageView cj_iv_more_right;
    TextView cj_label_bc;
    MeteredFee mMeteredFee;

    public ImageLoader imageLoader;

    private MainAttribute main;
    private String remind_line = "线路暂未开通";

    /**
     * Car-type item views in on-screen order; position i matches index i of the presenter's car
     * type list and is the id passed to chooseCarType.
     */
    private List<View> list_layout = new ArrayList<View>();
    private int layout_width = 0;
    /**
     * Largest number of car types shown side by side before the row switches to horizontal
     * scrolling.
     */
    private int column = 3;

    //加载车型时的时间
    long loadCarTypeTime = 0;
    /**
     * Index of the selected car type. chooseRent and onMeteredFee use it to look up the selected
     * CarData.
     */
    private int CarType_id;
    /**
     * Index of the matched CarData inside the selected car type's list. It is set by chooseRent
     * and read back in onMeteredFee.
     */
    private int rent_id;

    List<Integer> lits_bussiness;
    /**
     * Business type values that line up by index with list_rent_btn. Button i is shown only when
     * the business list contains value i.
     */
    Integer[] list_rent = {0, 1, 2};
    Button[] list_rent_btn = {cj_btn_rent_1, cj_btn_rent_2,
            cj_btn_rent_3};

    /**
     * Rebuilds the car-type row from the presenter's data, then selects the first entry. Does
     * nothing outside BC mode or when there is no car type data.
     */
    @Override
    public void loadCarType(NewCarType carType)
    {
        if (!mPresenter.isBC())
        {
            return;
        }
        if (mPresenter.getCarType() == null)
        {
            return;
        }
        int count = mPresenter.getCarType().getList().size();
        // The usable width is computed once and cached. If computing it throws, it stays 0 and is
        // tried again on the next load, and items get width 0 in the meantime.
        if (layout_width == 0)
        {
            try
            {
                layout_width = dm.widthPixels - cj_scrollview.getPaddingLeft()
                        - cj_scrollview.getPaddingRight()
                        - view_cj.getPaddingLeft() - view_cj.getPaddingRight();
            } catch (Exception e)
            {
            }
        }
        // All containers are cleared first so a reload never leaves items from the previous car
        // type list.
        list_layout.clear();
        cj_layout_scroll2.removeAllViews();
        cj_layout_scroll.removeAllViews();
        LayoutInflater mInflater = context.getLayoutInflater();
        for (int i = 0; i < count; i++)
        {
            final int position = i;
            View car_content = mInflater.inflate(R.layout.car_content, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // An entry without a first CarData keeps the layout's default name. The same applies
            // to the icon below.
            try
            {
                ((TextView) car_content.findViewById(R.id.tv_car))
                        .setText(((CarData) mPresenter.getCarType().getList().get(i).getList().get(0)).car_name);
            } catch (Exception e)
            {
            }
            lp.gravity = Gravity.CENTER;
            list_layout.add(car_content);
            car_content.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    chooseCarType(position);
                }
            });
            try
            {
                imageLoader.cut(this, (ImageView) car_content.findViewById(R.id.iv_icon),
                        ((CarData) mPresenter.getCarType().getList().get(i).getList().get(0)).class_url,
                        ImageLoader.CUT.TOP);
            } catch (Exception e)
            {
            }
            // With at most `column` entries, they share the full width in the fixed row. Example:
            // width 1080 and 2 types gives 540 each. The loop only runs when count is at least 1,
            // so this never divides by zero.
            if (count <= column)
            {
                lp.width = layout_width / count;

                car_content.setLayoutParams(lp);

                cj_layout_scroll2.addView(car_content);
                cj_horizontalScrollView.setScrollViewListener(null);
                cj_iv_more_left.setVisibility(View.GONE);
                cj_iv_more_right.setVisibility(View.GONE);
            } else
            {
                // With more than `column` entries, each is a third of the width in the scrolling
                // row. Example: width 1080 and 5 types gives 360 each, 3 visible at once, with the
                // right arrow shown to hint at more.
                lp.width = layout_width / column;

                car_content.setLayoutParams(lp);

                cj_layout_scroll.addView(car_content);
                cj_horizontalScrollView.setScrollViewListener(this);

                cj_iv_more_right.setVisibility(View.VISIBLE);
            }
        }
        // The first selection waits until at least 1500 ms have passed since loadCarTypeTime.
        // Example: if 400 ms have passed it waits 1100 ms; after 1500 ms or more it runs at once.
        long diff = DateFormat.getTime() - loadCarTypeTime;
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (list_layout != null && !list_layout.isEmpty())
                {
                    // Selecting the first item goes through its click listener, so
                    // chooseCarType(0) runs as if the user tapped it.
                    list_layout.get(0).performClick();
                    // The car-type row is only worth showing when there is more than one choice.
                    if (list_layout.size() > 1)
                    {
                        cj_layout_cartype.setVisibility(View.VISIBLE);
                    } else
                    {
                        cj_layout_cartype.setVisibility(View.GONE);
                    }
                }
                if (list_layout == null || list_layout.isEmpty())
                {

                    cj_layout_cartype.setVisibility(View.GONE);
                }
            }
        }, diff > 1500 ? 0 : 1500 - diff);
    }

    @Override
    public void hideCarType()
    {
        if (cj_layout_cartype != null)
        {
            cj_layout_cartype.setVisibility(View.GONE);
        }
        if (cj_layout_rent != null)
        {
            cj_layout_rent.setVisibility(View.GONE);
        }
    }

    /**
     * Value 1 hides the left arrow and value 2 hides the right arrow. The opposite arrow reappears
     * after 200 ms, and other values are ignored.
     */
    @Override
    public void onScrollChanged(int fangxiang)
    {
        switch (fangxiang)
        {
            case 1:
                try
                {
                    if (cj_iv_more_left.getVisibility() != View.GONE)
                    {
                        cj_iv_more_left.setVisibility(View.GONE);
                    }
                    if (cj_iv_more_right.getVisibility() != View.VISIBLE)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                cj_iv_more_right.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } catch (Exception e)
                {
                }
                break;
            case 2:
                try
                {
                    if (cj_iv_more_right.getVisibility() != View.GONE)
                    {
                        cj_iv_more_right.setVisibility(View.GONE);
                    }
                    if (cj_iv_more_left.getVisibility() != View.VISIBLE)
                    {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                cj_iv_more_left.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } catch (Exception e)
                {

                }

                break;
        }
    }

    /**
     * Marks car type `id` as selected. Its icon uses the BOTTOM cut and every other icon uses TOP,
     * then the rent buttons for its business list are shown. setEnabled(false) runs before the
     * checks, so it applies even when the method returns early.
     */
    @Override
    public void chooseCarType(int id)
    {
        setEnabled(false);
        if (!mPresenter.isBC())
        {
            return;
        }
        // Guards against an id beyond the built items, for example a call before loadCarType has
        // filled list_layout.
        if (id > list_layout.size() - 1)
        {
            return;
        }
        for (int i = 0; i < list_layout.size(); i++)
        {
            if (id == i)
            {
                CarType_id = id;
                try
                {
                    imageLoader.cut(this,
                            (ImageView) list_layout.get(i).findViewById(R.id.iv_icon),
                            ((CarData) mPresenter.getCarType().getList().get(i).getList().get(0)).class_url,
                            ImageLoader.CUT.BOTTOM);
                } catch (Exception e)
                {
                }
                if (mPresenter.getCarType().getList() != null
                        && !mPresenter.getCarType().getList().isEmpty())
                {
                    showRent(mPresenter.getCarType().getList().get(i).lits_bussiness);
                }
            } else
            {
                try
                {
                    imageLoader.cut(this,
                            (ImageView) list_layout.get(i).findViewById(R.id.iv_icon),
                            ((CarData) mPresenter.getCarType().getList().get(i).getList().get(0)).class_url,
                            ImageLoader.CUT.TOP);
                } catch (Exception e)
                {
                }
            }
        }

    }

    /**
     * Shows the rent buttons allowed by `lits_bussiness`, then selects the first business type in
     * the list after a delay. Null or empty lists are ignored, leaving the buttons as they were.
     */
    @Override
    public void showRent(final List<Integer> lits_bussiness)
    {
        if (!mPresenter.isBC())
        {
            return;
        }
        if (lits_bussiness == null || lits_bussiness.isEmpty())
        {
            return;
        }
        this.lits_bussiness = lits_bussiness;
        for (int i = 0; i < list_rent.length; i++)
        {
            if (lits_bussiness.contains(list_rent[i]))
            {
                list_rent_btn[i].setVisibility(View.VISIBLE);
            } else
            {
                list_rent_btn[i].setVisibility(View.GONE);
            }

        }
        // The base delay is 350 ms. It becomes 700 ms whenever the rent layout changes visibility,
        // which gives the layout change time before chooseRent runs.
        int time = 350;
        if (cj_layout_cartype != null)
        {
            int status = cj_layout_cartype.getVisibility();
        }
        // The rent layout is only shown when the list has a half-day or day business type.
        if (!lits_bussiness.isEmpty() && !lits_bussiness.contains(CarType.BUSUNESS_TYPE_banri) && !lits_bussiness.contains(CarType.BUSUNESS_TYPE_ri))
        {
            if (cj_layout_rent.getVisibility() == View.VISIBLE)
            {
                time = 700;
            }
            cj_layout_rent.setVisibility(View.GONE);
        } else
        {
            if (!lits_bussiness.isEmpty())
            {
                if (cj_layout_rent.getVisibility() == View.GONE)
                {
                    time = 700;
                }
                cj_layout_rent.setVisibility(View.VISIBLE);
            } else
            {
                if (cj_layout_rent.getVisibility() == View.VISIBLE)
                {
                    time = 700;
                }
                cj_layout_rent.setVisibility(View.GONE);
            }

        }
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The first entry is passed as a button index, so chooseRent expects it to be one
                // of list_rent's values 0 to 2.
                chooseRent(lits_bussiness.get(0));
            }
        }, time);
    }

    /**
     * Applies business type `id`, which is also a button index. It finds the first CarData of the
     * selected car type whose business_type equals id, copies its fields into `main` and the
     * presenter, and starts the price request.
     */
    @Override
    public void chooseRent(int id)
    {
        setEnabled(false);
        if (!mPresenter.isBC())
        {
            return;
        }
        for (int i = 0; i < list_rent_btn.length; i++)
        {
            if (i == id)
            {
                List<CarData> list_cardata = mPresenter.getCarType().getList().get(CarType_id).getList();
                CarData mCarData = null;
                // Only the first matching CarData is used, and its index is kept in rent_id.
                for (int z = 0; z < list_cardata.size(); z++)
                {
                    CarData carData = list_cardata.get(z);
                    if (carData.business_type == i)
                    {
                        mCarData = carData;
                        rent_id = z;
                        break;
                    }
                }
                // With no match, the method returns inside the loop. Buttons after this index keep
                // their previous style.
                if (mCarData == null)
                {
                    return;
                }
                main.car_type = mCarData.car_type;
                main.car_type_name = mCarData.class_name;
                main.seat_num = mCarData.car_seats;
                main.car_level = mCarData.car_level;
                mPresenter.setComboPrice((long) mCarData.combo_price);
                mPresenter.setCarClassId(mCarData.car_class_id);
                mPresenter.setPriceId(mCarData.price_id);
                main.business_type = id;
                // Every business type other than BUSUNESS_TYPE_dan is priced with CALC_TYPE_jifei.
                // For dan, calc_type keeps its previous value.
                if (main.business_type != CarType.BUSUNESS_TYPE_dan) {
                    main.calc_type = CarType.CALC_TYPE_jifei;
                }
                list_rent_btn[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_rent));
                list_rent_btn[i].setTextColor(getResources().getColor(R.color.blue));
                LatLng ll_start = new LatLng(main.getStartLatitude(mPresenter.isCity()), main.getStartLongitude(mPresenter.isCity()));
                LatLng ll_end = new LatLng(main.getEndLatitude(mPresenter.isCity()), main.getEndLongitude(mPresenter.isCity()));
                // Straight-line distance between start and end, in metres, truncated to int. It is
                // passed to the metered fee request.
                int distance = (int) DistanceUtil.getDistance(ll_start, ll_end);
                // Type dan asks the presenter for the price of the car class. Every other type
                // requests a metered fee, and the answer arrives in onMeteredFee.
                if (id == CarType.BUSUNESS_TYPE_dan)
                {
                    mPresenter.setPriceInfo(mCarData.car_class_id,false);
                } else
                {
                    RequestUtils.requesMeteredFee(context, mCarData, id, 1, distance, mPresenter.getViewId(), main.getCjType());
                }
            } else
            {
                list_rent_btn[i].setBackgroundColor(getResources().getColor(com.dranevo.api.R.color.transparent));
                list_rent_btn[i].setTextColor(getResources().getColor(com.example.mylistview.R.color.black));
            }
        }
    }

    /**
     * Handles the price result. All error prompts (dialog, toast) appear only when the presenter's
     * view id is non-zero, while the price remind text and finishPriceInfo calls do not depend on
     * it.
     */
    @Override
    public void onPrice(DATA_STATUS status, Object object)
    {
        // In SF mode, trips whose start or end city name contains one of the listed names show the
        // no-SF dialog. They stop the price request after 500 ms and skip the returned status
        // entirely.
        if (mPresenter.isSF())
        {
            String start_city = main.getStartCity();
            String end_city = main.getEndCity();
            if (start_city.contains("漳州") || start_city.contains("眉山") || end_city.contains("漳州"))
            {
                showNoSfDailog();
                mHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        mPresenter.finishPriceInfo(false);
                    }
                }, 500);
                return;
            }
        }
        if (status == DATA_STATUS.SUCCESS)
        {
            if (object != null)
            {
                Price price = (Price) object;
                if (price.getDetail() != null)
                {
                    // A detail without a line id means the line is not open. Only a line id leads
                    // to a price being set.
                    if (price.getDetail().getLine_id() != null)
                    {
                        try
                        {
                            // On this path the base discount is reset to 100.0 before the price is
                            // stored.
                            mPresenter.setBaseDiscount(100.0);
                        } catch (Exception e)
                        {
                        }
                        //记录价格详细列表
                        mPresenter.setPriceDetail(price.getPrice_detail());
                        mPresenter.setLineId(price.getDetail().getLine_id());
                        mPresenter.setPrice(price.getPrice());
                        mPresenter.getCouponUsable(price.getPrice());
                    } else
                    {
                        //显示线路暂未开通
                        showPriceRemind(true, remind_line);
                        //停止价格请求
                        mPresenter.finishPriceInfo(false);
                        // Message 11 is sent on every success-status branch that ends without a
                        // price.
                        mHandler.sendEmptyMessage(11);

                        if (mPresenter.getViewId() != 0)
                        {
                            //弹出窗提示线路价格未开通
                            final MyAlertDailog mydialog = new MyAlertDailog(context);
                            mydialog.setTitle(context.getString(R.string.mydailog_title));
                            mydialog.setContent(context.getString(R.string.price_no));
                            mydialog.setSingle(context.getString(R.string.mydailog_know));
                            mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                            {
                                public void onClickSingle()
                                {
                                    mydialog.dismiss();
                                }
                            });
                            mydialog.show();
                        }
                    }
                } else
                {
                    mHandler.sendEmptyMessage(11);

                    if (mPresenter.getViewId() != 0)
                    {
                        //提示未能获取到预估价
                        ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                        showPriceRemind(true, remind_price);
                        //停止价格请求
                        mPresenter.finishPriceInfo(false);
                    }

                }
            } else
            {
                mHandler.sendEmptyMessage(11);

                if (mPresenter.getViewId() != 0)
                {
                    //提示未能获取到预估价
                    ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                    showPriceRemind(true, remind_price);
                    //停止价格请求
                    mPresenter.finishPriceInfo(false);
                }

            }
        } else
        {
            //停止价格请求
            mPresenter.finishPriceInfo(false);

            if (mPresenter.getViewId() != 0)
            {
                // Status -10 carries a JSON body in MyPriceTask.msg. If it parses to a Price with
                // a note, the note decides the dialog; otherwise the plain "line not open" dialog
                // is shown.
                if (MyPriceTask.status == -10)
                {
                    Price.Note price_note = null;
                    try
                    {
                        Price mPrice = (Price) new JsonBuild().getData(Price.class, MyPriceTask.msg);
                        price_note = mPrice.getNote();
                    } catch (Exception e)
                    {
                    }
                    if (price_note == null)
                    {
                        //弹出窗提示线路价格未开通
                        final MyAlertDailog mydialog = new MyAlertDailog(context);
                        mydialog.setTitle(context.getString(R.string.mydailog_title));
                        mydialog.setContent(context.getString(R.string.price_no));
                        mydialog.setSingle(context.getString(R.string.mydailog_know));
                        showPriceRemind(true, remind_line);
                        mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                        {
                            public void onClickSingle()
                            {
                                mydialog.dismiss();
                            }
                        });
                        mydialog.show();
                    } else
                    {
                        final Price.Note note = price_note;
                        final MyAlertDailog mydialog = new MyAlertDailog(context);
                        final MyLineNotDialog mylinedialog = new MyLineNotDialog(context);
                        mydialog.setTitle(context.getString(R.string.mydailog_title));
                        ArrayList<To_Cities> to_citylist = ToCity.getToCity(context, main.getStartCity(true), true);
                        ToCity.getLine(to_citylist, main.getStartCity(true));
                        // A note with a price offers chartered car service. The right button
                        // triggers the BC label click.
                        if (note.getPrice() != null && !note.getPrice().equals(""))
                        {
                            mylinedialog.setContent(note.getMsg());

                            long price = 0;
                            try
                            {
                                // The note price may be an integer or a decimal string. A decimal
                                // is truncated, for example "35.8" gives 35.
                                price = Integer.parseInt(note.getPrice());
                            } catch (Exception e)
                            {
                                double pri = Double.parseDouble(note.getPrice());
                                price = (int) pri;
                            }
                            mylinedialog.setLeftButtonText(context.getString(R.string.mydailog_besides));
                            mylinedialog.setRightButtonText(context.getString(R.string.text_charteredcar));
                            mylinedialog.setOnLineClickLeftListener(new MyLineNotDialog.OnLineClickLeftListener()
                            {

                                @Override
                                public void onLineClickLeft()
                                {
                                    mylinedialog.dismiss();
                                }
                            });
                            mylinedialog.setOnLineClickRightListener(new MyLineNotDialog.OnLineClickRightListener()
                            {

                                @Override
                                public void onLineClickRight()
                                {
                                    mylinedialog.dismiss();
                                    cj_label_bc.performClick();
                                }
                            });
                            showPriceRemind(true, remind_line);
                            mylinedialog.show();
                        } else
                        {
                            String content = note.getMsg();
                            // An incity value of "1" replaces the note message with the
                            // call-customer-service text. The same flag is passed to Tel.onTel_KF
                            // below.
                            if (note.getIncity() != null && note.getIncity().equals("1"))
                            {
                                content = "您该次出行需拨打客服电话下单";
                            }
                            // With a line id, the dialog can call customer service for that line.
                            // Without one, the plain "line not open" dialog is shown.
                            if (note.getLine_id() != null && !note.getLine_id().equals(""))
                            {
                                mylinedialog.setContent(content);
                                mylinedialog.setLeftButtonText(context.getString(R.string.mydailog_besides));
                                mylinedialog.setRightButtonText(getString(R.string.mydailog_telkf));
                                mylinedialog.setOnLineClickLeftListener(new MyLineNotDialog.OnLineClickLeftListener()
                                {

                                    @Override
                                    public void onLineClickLeft()
                                    {
                                        mylinedialog.dismiss();
                                    }
                                });
                                mylinedialog.setOnLineClickRightListener(new MyLineNotDialog.OnLineClickRightListener()
                                {

                                    @Override
                                    public void onLineClickRight()
                                    {
                                        mylinedialog.dismiss();
                                        Tel.onTel_KF(context, note.getLine_id(), note.getIncity() == null ? false : (note.getIncity().equals("1") ? true : false));
                                    }
                                });
                                mylinedialog.show();
                                showPriceRemind(true, remind_price);
                            } else
                            {
                                mydialog.setTitle(context.getString(R.string.mydailog_title));
                                mydialog.setContent(context.getString(R.string.price_no));
                                mydialog.setSingle(context.getString(R.string.mydailog_know));
                                mydialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener()
                                {
                                    public void onClickSingle()
                                    {
                                        mydialog.dismiss();
                                    }
                                });
                                mydialog.show();
                                showPriceRemind(true, remind_line);
                            }
                        }
                    }

                } else
                {
                    ToastUtil.showToast(context, getResources().getString(R.string.price_error));
                    showPriceRemind(true, remind_price);
                }
            }
        }
    }

    /**
     * Stores the metered fee and sets the price from it. A null result stops the price request and
     * shows the price remind text.
     */
    @Override
    public void onMeteredFee(Object o)
    {
        if (o == null)
        {
            mPresenter.finishPriceInfo(false);
            showPriceRemind(true, remind_price);
        } else
        {
            MeteredFee mMeteredFee = (MeteredFee) o;
            if (mMeteredFee != null)
            {
                this.mMeteredFee = mMeteredFee;
                // If price_detail or its discount cannot be read, the previous base discount stays
                // in effect.
                try
                {
                    mPresenter.setBaseDiscount(mMeteredFee.price_detail.base_discount);
                } catch (Exception e)
                {
                }
                try
                {
                    // The line id comes from car type 0 in city mode, otherwise from the selected
                    // car type. Either way it uses the rent_id that chooseRent recorded.
                    CarData mCarData = mPresenter.getCarType().getList().get(mPresenter.isCity() ? 0 : CarType_id).getList().get(rent_id);
                    mPresenter.setLineId(mCarData.line_id);
                } catch (Exception e)
                {
                }
                // The price is the total multiplied by the base discount, truncated to long.
                // Example: total 50.0 with discount 0.9 gives 45.
                mPresenter.setPrice((long) (mMeteredFee.total_price * mPresenter.getBaseDiscount()));
                //记录价格详细列表
                mPresenter.setPriceDetail(mMeteredFee.price_detail);
                mPresenter.getCouponUsable(mPresenter.getPrice());
            } else
            {
                mPresenter.finishPriceInfo(false);
                showPriceRemind(true, remind_price);
            }
        }
    }
}
