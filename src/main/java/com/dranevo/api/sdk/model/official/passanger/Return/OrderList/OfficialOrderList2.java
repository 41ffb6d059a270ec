/*
 * Flatter model of an official-vehicle order list entry, with ids, status codes, driver data and
 * prices kept mostly as strings. Compared with OfficialOrderList, order_detail is plain text, and
 * there are no purpose, payment-detail, order-info or cancellation fields. Most accessors read or
 * write one field. The driver name passes through CutNameUtils, a null message reads as empty, a
 * null own expense reads as "0", and vehicle_detail is converted to and from a VehicleDetail by
 * JsonBuild on each call.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.CutNameUtils;

public class OfficialOrderList2 {

        public String id;//id
        public String  travel_type; // 出行方式，1:即可，2:预约
        public String line_id;//线路id
        public String tc_id;//时刻id
        public String order_time;//订单时间,时间戳
        public String appoint_time;//若是循环班次则为12:00(预约时间)
        public String coupon_id;//优惠id
        public String order_id;//订单id
        public String order_status;//订单类型：0:待服务,1:被拒,2:已服务,3:已撤销4已提交5.时刻被取消
        public String order_type;//订单状态  1新订单 2确认 3用车 4完成 5取消'
        public String valuate_status;//暂时不用

        /**
         * No getter or setter exists for this field; only the public field exposes it.
         */
        public String   depart_id;//用车人部门id
        public String vehicle_type_id; //要求的车型,取字典母数据表(xk_travel_bm_vtype)
        public String round_trip;  ////(1:单程 2:往返) 方便页面展示

        public String driver_id;//司机id
        public String driver_name;//司机姓名
        public String car_NO;//车牌号
        public String driver_phone;//司机电话
        /**
         * Driver rating kept as a number, while prices and codes here are strings.
         */
        public double driver_star;
        public double star; //用户评分
        /**
         * A string of whole fen, so 8 yuan arrives as "800"; parse it before any arithmetic.
         */
        public String price;//以分为单位(一元等于100分)
        public String total_price;//费用总额
        /**
         * Starts as "-1" rather than null, so an entry whose data never sets it reads as the
         * no-display value.
         */
        public String actual_price = "-1"; //真实应付 (total_price+own_expense)- coupon_sum-优惠 (-1表示不展示)
        public String coupon_sum;//优惠总额
        public String suggest;//意见
        public String order_message;//留言
        public Discount discount;//优惠类型
        /**
         * Raw JSON text; getPrice_Detail returns it without parsing.
         */
        public String price_detail;//json pay_item,price,type{1:常规价格,2:价格因子,3:靠前优惠类型}
        public String appoint_type;//'用车类型: 1.马上派车  2.预约派车',
        public String depart_name; //部门名称
        public String audit_status;//0正常（线上用车审核成功）
        /**
         * Kept as plain text here, so getOrderDetail and setOrderDetail pass it through without
         * parsing.
         */
        public String order_detail; //班次详情
        public String  appoint_duration;//预估时长
        public String own_expense;//准新车差价
        /**
         * No accessor exists for this field; use the public field.
         */
        public String root_org_id;  //所属法人单位id
        public String pay_status; //0:未支付，2:已支付（微信钱包）3：使用配额支付 4：未支付 5：已支付 6：赊账 7：月底付款 8：预付款不足待补款', //0未付款，1已付款，2(已退款)
        /**
         * JSON text of a VehicleDetail. setVehicleDetail writes it and getVehicleDetail parses it
         * back.
         */
        public String vehicle_detail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTravel_type() {
            return travel_type;
        }

        public void setTravel_type(String travel_type) {
            this.travel_type = travel_type;
        }

        public String getOrderDetail() {
            return order_detail;
        }

        public void setOrderDetail(String order_detail) {
            this.order_detail = order_detail;
        }

        public String getLine_id() {
            return line_id;
        }

        public void setLine_id(String line_id) {
            this.line_id = line_id;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public void setAppoint_time(String appoint_time) {
            this.appoint_time = appoint_time;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getValuate_status() {
            return valuate_status;
        }

        public void setValuate_status(String valuate_status) {
            this.valuate_status = valuate_status;
        }

        public String getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(String driver_id) {
            this.driver_id = driver_id;
        }

        /**
         * Returns driver_name after CutNameUtils.getcutSurname instead of the raw value, so the
         * result can differ from what setDriver_name stored; read the field when the stored name
         * is needed.
         */
        public String getDriver_name() {
            return CutNameUtils.getcutSurname(driver_name);
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getCar_NO() {
            return car_NO;
        }

        public void setCar_NO(String car_NO) {
            this.car_NO = car_NO;
        }

        public String getDriver_phone() {
            return driver_phone;
        }

        public void setDriver_phone(String driver_phone) {
            this.driver_phone = driver_phone;
        }

        public double getDriver_star() {
            return driver_star;
        }

        public void setDriver_star(double driver_star) {
            this.driver_star = driver_star;
        }

        public double getStar() {
            return star;
        }

        public void setStar(double star) {
            this.star = star;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getActual_price() {
            return actual_price;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public String getCoupon_sum() {
            return coupon_sum;
        }

        public void setCoupon_sum(String coupon_sum) {
            this.coupon_sum = coupon_sum;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        /**
         * Maps a null order_message to an empty string so callers need no null check; an empty
         * stored message reads the same as a missing one.
         */
        public String getMessage() {
            return order_message==null?"":order_message;
        }

        public void setMessage(String order_message) {
            this.order_message = order_message;
        }

        public Discount getDiscount() {
            return discount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public String getPrice_Detail() {
            return price_detail;
        }

        public void setPrice_Detail(String price_detail) {
            this.price_detail = price_detail;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        /**
         * Reads vehicle_type_id, which setVehicle_id also writes, so the pair round-trips despite
         * the shorter name.
         */
        public String getVehicle_id() {
            return vehicle_type_id;
        }

        public void setVehicle_id(String vehicle_type_id) {
            this.vehicle_type_id = vehicle_type_id;
        }

        /**
         * Reads tc_id under a camel-case accessor name.
         */
        public String getTcId() {
            return tc_id;
        }

        public void setTcId(String tc_id) {
            this.tc_id = tc_id;
        }

        public void setRound_trip(String round_trip) {
            this.round_trip = round_trip;
        }

        public String getRound_trip() {
            return round_trip;
        }

        public void setDepart_name(String depart_name){this.depart_name=depart_name;}

        public String getDepart_name() {
            return depart_name;
        }

        /**
         * Serializes the given object to JSON text with JsonBuild and overwrites vehicle_detail;
         * later edits to that object are not seen until this is called again.
         */
        public void setVehicleDetail(VehicleDetail mVehicleDetail){
            String vehicle_detail= new JsonBuild().setModel(mVehicleDetail).getJsonString(false);
            this.vehicle_detail=vehicle_detail;

        }

        /**
         * Parses vehicle_detail with a new JsonBuild on every call, so edits to the returned
         * object are not stored unless it is passed back to setVehicleDetail.
         */
        public VehicleDetail getVehicleDetail(){
            VehicleDetail mVehicleDetail=(VehicleDetail) new JsonBuild().getData(VehicleDetail.class,vehicle_detail);
            return mVehicleDetail;
        }

        /**
         * Reads appoint_duration, which setEstimate_time writes, so both names refer to the same
         * value.
         */
        public String getEstimate_time() {
            return appoint_duration;
        }

        public void setEstimate_time(String appoint_duration) {
            this.appoint_duration = appoint_duration;
        }

        /**
         * Maps a null own_expense to "0" so the result always parses as a number; for example,
         * with total_price "900" and no own expense set, adding the two gives 900.
         */
        public String getOwn_expense() {
            return own_expense==null?"0":own_expense;
        }

        public void setOwn_expense(String own_expense) {
            this.own_expense = own_expense;
        }

        /**
         * Returns the code string unchanged; mapping codes to a paid or unpaid label is left to
         * callers.
         */
        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }
        /**
         * Stores the dispatch-type code as given; no setter here checks its value.
         */
        public void setAppoint_type(String appoint_type){this.appoint_type=appoint_type;}
        public  String getAppoint_type() {
            return appoint_type;
        }
    }
