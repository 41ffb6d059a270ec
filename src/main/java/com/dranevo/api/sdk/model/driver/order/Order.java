/*
 * Serializable model of one dispatched order, with ids, type and status codes, times, prices and a
 * Location that holds the start and end Address. Most passenger accessors go through getStart and
 * getEnd, which give null when locations or its end point is missing, and the String getters then
 * fall back to "". The address and count setters build Location and Address on demand, so they can
 * run on an empty Order. Display helpers format the time fields, mask names and phones and clamp
 * the status code. Clone gives a shallow copy that shares locations, price_detail and coupon_meta
 * with the source.
 */
package com.dranevo.api.sdk.model.driver.order;

import android.text.TextUtils;

import com.dranevo.androidapi.util.StringUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class Order implements Serializable, Cloneable {
    /**
     * Values for order_type; inside this class only GOODS is read, by isGoods.
     */
    public static final int CARPOOL = 0; // 拼车
    public static final int CHARTERED = 1; // 包车
    public static final int GOODS = 2; //运货
    public static final int TAXI = 3; // 本地机场接送
    public static final int TAXI_CITY = 333; // 城际接送
    /**
     * Values for order_status; getOrderStatus folds every code above 10, the three cancel codes
     * included, into STATUS_FINISH's 100.
     */
    public static final int STATUS_ASSIGN = 2;//刚刚派工
    public static final int STATUS_REASSIGN = 3;//重新派工
    public static final int STATUS_ONCAR = 4;//上车
    public static final int STATUS_OFFCAR = 10;//下车
    public static final int STATUS_FINISH = 100;// 完成/被抛单
    public static final int STATUS_SERVICE_CANCEL = 22;//被取消
    public static final int STATUS_PASSANGER_CANCEL = 20;// 被乘客取消
    public static final int STATUS_DRIVER_CANCEL = 21;// 司机取消
    public boolean isFrom = true;//true 拼车

    public String order_id;
    public int order_type; //  订单类型 * 0: 拼车订单，1.包车订单，2.运货订单 3.打车
    // 原单类型为:0表示通过APP下的订单、1表示call me back订单、2表示门店接待订单
    public int order_status;// 原单状态 2 刚刚派工 3 重新派工4 上车10 下车
    public int origin_type; // 原单类型
    /**
     * getTime and setTime do not touch this field; they read and write create_time.
     */
    public String time;// 出发时间的小时
    public String uid;// 乘客id
    public String car_type_name;// 车辆类型
    public String create_time;// 订单时间时间
    public String appoint_time;//预约时间戳
    public String id;// 订单id
    public String open_id;// 微信、支付宝openid用于推送
    public String tel;
    public String discount_sum;
    public int coupon_sum;
    public String dispatched_id;//调度方id
    public long schedule_fee;//快单额外费用
    public String coupon_id;
    public String service_uid;  // 服务台协助下单的uid
    public String order_message;  // 服务台协助下单的留言
    public int appoint_type; //  1 立刻 2预约
    public int travel_type; //  0 单程 1 往返
    public int car_type; //  车辆类型
    public int car_level; //  车辆等级
    public String jsonData;
    public JSONObject json_order;
    public String line_id; // 线路id
    public double distance; // 该路程的距离  带5位小数  单位 km


    public String passenger_id;
    /**
     * Holds the start and end Address and the passenger count; it stays null until it is assigned
     * or until setCount, setStartAddress or setEndAddress creates it.
     */
    public Location locations;// 播单的相关地点
    public int price;// 实收价格
    /**
     * This is the PriceDetail imported from the passanger.Return package, not the driver-package
     * class of the same name.
     */
    public PriceDetail price_detail;
    public int business_type;//渠道

    public String actual_price;
    public String order_name;
    public CouponMeata coupon_meta;

    /**
     * Object.clone copies the fields one by one, so the copy shares locations, price_detail,
     * coupon_meta and json_order with this order; any exception is swallowed and null is returned.
     */
    public Order Clone() {
        Order c = null;
        try {
            c = (Order) super.clone();
        } catch (Exception e) {
        }
        return c;
    }

    public int getCoupon_sum() {
        return coupon_sum;
    }

    public void setCoupon_sum(int coupon_sum) {
        this.coupon_sum = coupon_sum;
    }

    public JSONObject getJson_order() {
        return json_order;
    }

    public void setJson_order(JSONObject json_order) {
        this.json_order = json_order;
    }


    public void setOrder_name(String name) {
        this.order_name = name;
    }


    public CouponMeata getCouponMeata() {
        return coupon_meta;
    }

    public void setCouponMeata(CouponMeata coupon_meta) {
        this.coupon_meta = coupon_meta;
    }


    public GpsInfo getStartGps() {
        return getStart() != null ? getStart().getLocation() : null;
    }

    public GpsInfo getEndGps() {
        return getEnd() != null ? getEnd().getLocation() : null;
    }

    public String getOrder_name() {
        return order_name == null ? "" : order_name;
    }

    public void setOpen_id(String id) {
        this.open_id = id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    /**
     * Writes create_time, which getCreate_time, getHourTime, getDateTime and getDate all read.
     */
    public void setTime(String times) {
        this.create_time = times;
    }

    public String getTime() {
        return this.create_time;
    }

    /**
     * Creates locations on demand so the count can be stored before any addresses exist.
     */
    public void setCount(int count) {
        if (locations == null) locations = new Location();
        locations.count = count;
    }

    /**
     * Gives the count as text, for example "3", and "" when locations is null.
     */
    public String getCount() {
        return getLocations() != null ? getLocations().count + "" : "";
    }

    public void setService_uid(String service_uid) {
        this.service_uid = service_uid;
    }

    public String getService_uid() {
        return this.service_uid;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getOrder_message() {
        return this.order_message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    /**
     * Both appoint getters pass the raw appoint_time to TimeUtil with a display pattern, "HH:mm"
     * here and "MM月dd日" below.
     */
    public String getAppointTime() {
        return TimeUtil.changeTimeFormat(appoint_time, "HH:mm");
    }

    public String getAppointDay() {
        return TimeUtil.changeTimeFormat(appoint_time, "MM月dd日");
    }

    public void setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public int getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(int travel_type) {
        this.travel_type = travel_type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String id) {
        this.coupon_id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int status) {
        this.order_status = status;
    }

    public Location getLocations() {
        return locations;
    }

    public void setLocations(Location locations) {
        this.locations = locations;
    }

    public String getStartPhone() {
        return getStartPhone(false);
    }

    /**
     * Gives "" when there is no start address; otherwise it gives the raw phone, which may be
     * null, or the result of StringUtil.getCodePhone on it when encode is true.
     */
    public String getStartPhone(boolean encode) {
        return getStart() != null ? encode ? StringUtil.getCodePhone(getStart().phone) : getStart().phone : "";
    }

    /**
     * Parses create_time as yyyy-MM-dd HH:mm:ss and returns its HH:mm; a full timestamp ending in
     * 08:30:00 gives "08:30". The field keeps the full value. A value that does not parse prints
     * the stack trace and comes back unchanged.
     */
    public String getCreate_time() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null create_time skips parsing and falls through, so null is returned.
            if (create_time != null) {
                Date date = sdf.parse(create_time);
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                return sdf1.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return create_time;
    }

    /**
     * Unlike getCreate_time, this gives the unparsed value and turns null into "".
     */
    public String getCreate_time2() {
        return create_time != null ? create_time : "";
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Gives "" when the start address or its name is missing, the name as stored when encode is
     * false, and otherwise a masked name that keeps a leading prefix and puts one '*' for each
     * remaining character. For example, "王小明" with no StringUtil.fuXing match gives "王**", and a
     * one-character name gives itself with no stars.
     */
    public String getStartName(boolean encode) {
        if (getStart() == null) {
            return "";
        }
        String name = getStart().name;
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (!encode) {
            return name;
        }
        // For two or more characters, the first two are checked against StringUtil.fuXing before
        // falling back to a one-character prefix.
        if (name.length() >= 2) {
            boolean isF = false;
            try {
                String xing = name.substring(0, 2);
                // The first entry contained in the two-character prefix becomes the kept prefix,
                // and the scan stops there.
                for (int i = 0; i < StringUtil.fuXing.length; i++) {
                    if (xing.contains(StringUtil.fuXing[i])) {
                        xing = StringUtil.fuXing[i];
                        isF = true;
                        break;
                    }
                }
                if (!isF) {
                    xing = name.substring(0, 1);
                }

                String x = "";
                // The star count takes two characters off the length when an entry matched and one
                // otherwise, so "李四" with no match gives "李*".
                for (int i = 0; i < name.length() - (isF ? 2 : 1); i++) {
                    x += "*";
                }
                name = xing + x;
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.length() >= 1) {
            // Reached only for one-character names, since an empty name has already returned; the
            // loop adds no stars, so the name comes back unchanged.
            try {
                String xing = name.substring(0, 1);
                String x = "";
                for (int i = 0; i < name.length() - 1; i++) {
                    x += "*";
                }
                name = xing + x;
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the masking above throws, because an empty name returned earlier.
        return "";
    }

    /**
     * Last four characters of the start phone, e.g. an 11-digit number gives its final 4 digits. A
     * phone of 4 characters or fewer, or none, gives "".
     */
    public String getToastPhone() {
        // Uses the unencoded start phone, so the last four digits shown are the real ones; a null
        // phone gives "".
        String phone = getStartPhone();
        if (phone != null && phone.length() > 4) {
            phone = phone.substring(phone.length() - 4);
        } else {
            phone = "";
        }
        return phone;
    }

    public String getEndPhone() {
        return getEndPhone(false);
    }

    /**
     * Same rules as getStartPhone(boolean), applied to the end address.
     */
    public String getEndPhone(boolean encode) {
        return getEnd() != null ? encode ? StringUtil.getCodePhone(getEnd().phone) : getEnd().phone : "";
    }

    /**
     * Same masking rules as getStartName, applied to the end address's name.
     */
    public String getEndName(boolean encode) {
        if (getEnd() == null) {
            return "";
        }
        String name = getEnd().name;
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (!encode) {
            return name;
        }
        if (name.length() >= 2) {
            boolean isF = false;
            try {
                String xing = name.substring(0, 2);
                for (int i = 0; i < StringUtil.fuXing.length; i++) {
                    if (xing.contains(StringUtil.fuXing[i])) {
                        xing = StringUtil.fuXing[i];
                        isF = true;
                        break;
                    }
                }
                if (!isF) {
                    xing = name.substring(0, 1);
                }

                String x = "";
                for (int i = 0; i < name.length() - (isF ? 2 : 1); i++) {
                    x += "*";
                }
                name = xing + x;
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.length() >= 1) {
            try {
                String xing = name.substring(0, 1);
                String x = "";
                for (int i = 0; i < name.length() - 1; i++) {
                    x += "*";
                }
                name = xing + x;
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Keeps the same prefix as getStartName and replaces the rest according to sex: 0 appends 先生
     * and 1 appends 女士, so "王小明" with sex 0 gives "王先生". Any other value masks the rest with stars
     * as getStartName does.
     */
    public String getStartNameSex() {
        if (getStart() == null) {
            return "";
        }
        String name = getStart().name;
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() >= 2) {
            boolean isF = false;
            try {
                String xing = name.substring(0, 2);
                for (int i = 0; i < StringUtil.fuXing.length; i++) {
                    if (xing.contains(StringUtil.fuXing[i])) {
                        xing = StringUtil.fuXing[i];
                        isF = true;
                        break;
                    }
                }
                if (!isF) {
                    xing = name.substring(0, 1);
                }
                String x = "";
                // Here x starts empty, so the star loops in the last two branches build the mask
                // from nothing, and the titles replace the rest of the name instead of masking it.
                if (getStart().sex == 0) {
                    x = "先生";
                    name = xing + x;
                } else if (getStart().sex == 1) {
                    x = "女士";
                    name = xing + x;
                } else if (getStart().sex == -1) {
                    for (int i = 0; i < name.length() - (isF ? 2 : 1); i++) {
                        x += "*";
                    }
                    name = xing + x;
                } else {
                    for (int i = 0; i < name.length() - (isF ? 2 : 1); i++) {
                        x += "*";
                    }
                    name = xing + x;
                }
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (name.length() >= 1) {
            try {
                // A one-character name gets the title appended when sex is 0 or 1 and is returned
                // unchanged otherwise.
                String xing = name.substring(0, 1);
                String x = "";
                if (getStart().sex == 0) {
                    x = "先生";
                    name = xing + x;
                } else if (getStart().sex == 1) {
                    x = "女士";
                    name = xing + x;
                } else if (getStart().sex == -1) {
                    for (int i = 0; i < name.length() - 1; i++) {
                        x += "*";
                    }
                    name = xing + x;
                } else {
                    for (int i = 0; i < name.length() - 1; i++) {
                        x += "*";
                    }
                    name = xing + x;
                }
                return name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * getStart and getEnd are the null-safe paths that the name, phone, address and GPS helpers
     * use to reach the passenger points.
     */
    public Address getStart() {
        return getLocations() != null && getLocations().start != null ? getLocations().start : null;
    }

    public Address getEnd() {
        return getLocations() != null && getLocations().end != null ? getLocations().end : null;
    }

    public String getStartAddress() {
        return getStart() != null && getStart().address != null ? getStart().address : "";
    }

    /**
     * Builds a missing Location and start Address before storing the text, so this never fails on
     * a fresh Order; setEndAddress does the same for the end point.
     */
    public void setStartAddress(String address) {
        if (locations == null) locations = new Location();
        if (locations.start == null) locations.start = new Address();
        locations.start.address = address;
    }

    public void setEndAddress(String address) {
        if (locations == null) locations = new Location();
        if (locations.end == null) locations.end = new Address();
        locations.end.address = address;
    }

    /**
     * Gives "" when there is no end point or its address is null.
     */
    public String getEndAddress() {
        return getEnd() != null && getEnd().address != null ? getEnd().address : "";
    }

    /**
     * Clamps order_status without changing the field. Values below 2 give 2 and values above 10
     * give 100, so the cancel codes 20, 21 and 22 read as 100 while order_status keeps them; 2 to
     * 10 stay as they are.
     */
    public int getOrderStatus() {
        if (order_status < 2)
            return 2;
        else if (order_status > 10)
            return 100;
        return order_status;
    }

    /**
     * True only for a raw status above 10, cancels included.
     */
    public boolean isNaviPass() {
        return getOrderStatus() > 10;
    }

    /**
     * True only when order_type equals GOODS, that is 2.
     */
    public boolean isGoods() {
        return getOrder_type() == GOODS;
    }

    /**
     * Built from create_time through getTime.
     */
    public String getHourTime() {
        return TimeUtil.changeTimeFormat(getTime(), "HH:mm");
    }

    /**
     * Formats create_time from getTime with "MM-dd", and getDate below formats it with "MM月dd号".
     */
    public String getDateTime() {
        return TimeUtil.changeTimeFormat(getTime(), "MM-dd");
    }

    public String getDate() {
        return TimeUtil.changeTimeFormat(getTime(), "MM月dd号");
    }


    /**
     * Matches the given phone exactly against the raw start and end phones, or as a substring of
     * order_message, so "1234" matches a message that contains it. The phone must not be null
     * because equals is called on it.
     */
    public boolean isSameOrder(String phone) {
        return phone.equals(getStartPhone()) || phone.equals(getEndPhone())
                || (getOrder_message() != null && getOrder_message().contains(phone));
    }

    /**
     * Gives coupon_sum as text, "0" when it was never set; the discount_sum field is not used
     * here.
     */
    public String getDiscount() {
        return coupon_sum + "";
    }

}
