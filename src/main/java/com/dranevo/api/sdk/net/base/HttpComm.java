/*
 * Holds the shared constants for HTTP calls: timeout values, a timeout result code, a success
 * code, header names and values, and the full address of each server endpoint. Most addresses are
 * one of six base addresses read from the Config singleton plus a relative path, joined by plain
 * string concatenation with no separator added. The bases are read once, when the interface is
 * first initialized, and the addresses built on them are computed after them in declaration order,
 * so later changes to Config are not seen here. All fields are final and the interface holds no
 * other state.
 */
package com.dranevo.api.sdk.net.base;

import com.dranevo.api.sdk.Config;

/**
 * Declares no methods; every field is implicitly public static final, and a class that implements
 * the interface can use the names without qualifying them.
 */
public interface HttpComm {

	/**
	 * Negative, so it lies outside the range of HTTP status codes and cannot be mistaken for a
	 * status code from a server reply.
	 */
	public static final int TIMEOUT_CODE = -10000;
	/**
	 * The three timeouts share one value. As literal int fields they are compile-time constants,
	 * copied into calling classes when those are compiled, so a change here only takes effect
	 * after the callers are recompiled.
	 */
	public static final int HTTP_TIMEOUT = 20000;
	public static final int CONNECTION_TIMEOUT = 20000;
	public static final int SO_TIMEOUT = 20000;

	/**
	 * Standard HTTP request header name under which credentials are sent.
	 */
	public static final String AUTH_KEY = "Authorization";
	public static final String AUTH_SECRET = "";
	public static final int API_CODE_SUCCESS = 0;
	public static final String RESULT = "result";
	/**
	 * Names of standard HTTP request headers; GZIP is the token a client puts in Accept-Encoding
	 * to accept gzip-compressed bodies.
	 */
	public static final String ACCEPT_CHARSET = "Accept-Charset";
	public static final String ACCEPT_ENCODING = "Accept-Encoding";
	public static final String GZIP = "gzip";
	/**
	 * HTTP method name in the upper-case form the protocol uses.
	 */
	public static final String METHOD_GET = "GET";
	
	/**
	 * A full literal rather than a base plus a path, so it does not follow Config. Being a
	 * compile-time constant, its value is copied into calling classes at compile time.
	 */
	public static final String WEIXINPAY_Url = "http://192.168.9.33:8080/bbxpaymanage-web/notify/orderCreate";
	
	/**
	 * Each base is fetched with its own Config.getInstance() call during interface initialization
	 * and is fixed from then on. String concatenation turns a null base into the text null, so a
	 * base that is null yields addresses such as nulluser/v_code instead of an exception.
	 */
	public static final String BASE_URL = Config.getInstance().BASE_URL;
	public static final String BASE_URL2 = Config.getInstance().BASE2_URL;
	public static final String BASE_URL3 = Config.getInstance().BASE3_URL;
	/**
	 * BASE_URL4 feeds only official_login, OFFICIAL_LOGIN_Url and OFFICIAL_GET_CREDIT_Url.
	 */
	public static final String BASE_URL4 = Config.getInstance().BASE4_URL;
	/**
	 * BASE_URL5 feeds only OFFICIAL_VERSION_Url.
	 */
	public static final String BASE_URL5 = Config.getInstance().BASE5_URL;
	//银行接口
	public static final String BASE_ACCOUNT_URL = Config.getInstance().BASE_ACCOUNT_URL;

	/**
	 * Paths carry no leading slash, so each base must end with one. A base X/ plus
	 * svconfig/getline gives X/svconfig/getline, while a base X gives Xsvconfig/getline. This
	 * field has the same value as LINE_Url but is a separate field.
	 */
	public static final String CONFIG_LINE = BASE_URL + "svconfig/getline";

	// ////////////////////////////////////////////////////////////////
	// 获取验证码
	public static final String V_CODE_Url = BASE_URL + "user/v_code";
	// 登录
	public static final String LOGIN_Url = BASE_URL + "user/smslogin";
	// 更新token
	public static final String TOKEN_Url = BASE_URL + "user/token";

	/**
	 * Not a compile-time constant, because BASE_URL is computed at run time. This and every other
	 * address built from a base is read from the interface when it is used, not copied into
	 * callers.
	 */
	public static final String MYORDER_Url = BASE_URL + "order/lists";
	// 获取系统配置（net_driver、push、baidu_sdk……等）
	public static final String SVCONFIG_Url = BASE_URL + "svconfig/getcfg";
	// 获取系统配置（上下线、无效订单办法距离，分订单时间等配置信息）
	public static final String LINE_Url = BASE_URL + "svconfig/getline";
	// 获取版本更新信息
	public static final String VERSION_Url = BASE_URL + "version/latest";
	// 获取验证码（类型用来区分请求场合）
	public static final String V_COMMCODE_Url = BASE_URL + "user/v_code_with_type";
	// 获取未完成订单列表
	public static final String MYORDER_Unfini_Url = BASE_URL + "order/unfini_lists";
	// 设置个人信息（nickname、headpic）
	public static final String SETINFO_Url = BASE_URL + "user/setinfo";
	// 获取个人信息
	public static final String GETINFO_Url = BASE_URL + "user/getinfo";
	// 下单
	public static final String ORDER_SUBMIT_Url = BASE_URL + "order/submit";

	// 取消订单
	public static final String ORDER_CANCEL_Url = BASE_URL + "order/passenger_cancel";
	// 取消原因接口
	public static final String CANCEL_REASON_Url = BASE_URL + "cancel_reason/lists";
	// 获取订单详情
	public static final String ORDER_DETAIL_Url = BASE_URL + "order/detail";
	// 删除订单
	public static final String ORDER_DELETE_Url = BASE_URL + "order/delete";
	// 评价
	public static final String ORDER_EVALUATE_Url = BASE_URL + "order/evaluate";

	public static final String ORDER_CHANGE_Url = BASE_URL + "order/change";

	public static final String COUPONSABLE_Url = BASE_URL + "coupon/getusable";
	// 红包
	public static final String COUPON_Url = BASE_URL + "coupon/getlist";
	// 红包领取
	public static final String COUPON_RECOMMEND_Url = BASE_URL + "coupon/getrecommend";
	public static final String SHARELINK_Url = BASE_URL + "sharelink/generate";
	// 乘客个人中心拼车价格
	public static final String PRICE_Url = BASE_URL + "price/v";
	// 获获取概括信息
	public static final String SHARE_DETAIL_Url = BASE_URL + "sharelink/getdetail";
	public static final String SHARE_STAT_Url = BASE_URL + "sharelink/getstat";
	public static final String VOLUMN_Url = BASE_URL + "package/volumn_lists";
	public static final String WEIGHT_Url = BASE_URL + "package/weight_lists";
	public static final String PAY_Url = BASE_URL + "pay/user_create_order";
	// 二维码分享链接接口
	public static final String Recommend_code_Url = BASE_URL + "recommend_code/my";
	// 获取可用优惠券数
	public static final String Coupon_Usablecnt_Url = BASE_URL + "coupon/usablecnt";
	// 打车活动界面
	public static final String ACTIVITY_Url = BASE_URL + "activity/get";
	// 检查司机信息接口
	public static final String NEARBYDRIVER_Url = BASE_URL + "order/nearbydriver";
	/**
	 * Same nearbydriver name as NEARBYDRIVER_Url, but under user/ with a 2 suffix, so the two
	 * resolve to different endpoints.
	 */
	public static final String NEARBYDRIVER2_Url = BASE_URL + "user/nearbydriver2";

	// 引导上车点查询接口
	public static final String GetNearbys_Url = BASE_URL + "lead_stops/get_nearbys";

	// 根据所在城市城市，所处区域信息以及该区域ID，获取该用户所在城市、地区信息
	public static final String LOCATION_INFO_URL = BASE_URL + "user/get_location_info";

	// 乘客点击我要乘车按钮 通知服务端订单已派出
	public static final String PUSHSTATUS_URL = BASE_URL + "order/pushstatus";
	// ‘司机接单’后，乘客请求继续等待接口
	public static final String WAIT_URL = BASE_URL + "order/wait";
	// 路径查询接口（显示所有能抢的订单列表）
	public static final String V_ALL_URL = BASE_URL + "price/v_all";

	public static final String ADD_THANKS_URL = BASE_URL + "order/add_schedule_fee";
	// 汽车类型可用 接口
	public static final String CAR_TYPE_URL = BASE_URL + "price/car_type_available";
	// 获取计费器路线坐标 接口

	public static final String METERED_FEE = BASE_URL + "price/get_metered_fee";
	// 获取上次抢单价格
	public static final String LAST_PRICE_INFO = BASE_URL + "price/get_last_price_info";

	/**
	 * From here to the account block, all addresses stay on BASE_URL.
	 */
	public static final String API_UNPAY_COUNT = BASE_URL + "driver/unfinished_pay_count";

	public static final String API_DISPATH_LIST = BASE_URL + "driver/dispatched_list"; // 司机派单列表

	public static final String API_STANDBY = BASE_URL + "driver/standby"; // 司机上下线
																			// 其实是争抢拼车订单时候的接口属性

	public static final String API_STANDBY_CALCEL = BASE_URL + "driver/cancel_standby"; // 司机上下线
																						// 其实是争抢拼车订单时候的接口属性

	public static final String API_DRIVER_LINE = BASE_URL + "driver/lines"; // 司机获取上线临近路线
																			// 其实是争抢拼车订单时候的接口属性

	public static final String API_ACTION_ASSIGN = BASE_URL + "distribute/cancel"; // 临近取消指派

	public static final String API_ACTION_ON = BASE_URL + "driver/oncar"; // 指派后
																			// 手工上车

	public static final String API_ACTION_OFF = BASE_URL + "driver/offcar"; // 上车后
																			// 关闭订单下车

	public static final String API_ACTION_OUTLINE_PAY = BASE_URL + "driver/cash_finish"; // 线下支付完成通知服务器

	/**
	 * Same value as API_DRIVER_ORDER_INFO further down. The two are independent fields, so editing
	 * one does not move the other.
	 */
	public static final String API_ACTION_ORDER_INFO = BASE_URL + "driver/order_info";

	public static final String API_ACTION_FINISH = BASE_URL + "order/finish";

	public static final String API_ORDER_HISTORY_ = BASE_URL + "distribute/history_list";

	/**
	 * Same value as API_DISTRIBUTE_lIST.
	 */
	public static final String API_UNPAY_LIST = BASE_URL + "distribute/lists"; // 未完成

	public static final String API_CANCEL_REASON = BASE_URL + "cancel_reason/driver_lists"; // 取消订单理由

	public static final String API_CHANGE_ORDER = BASE_URL + "order/driver_cancel"; // 取消补单

	public static final String API_CUR_DRIVER_LINE = BASE_URL + "driver/cur_line_info"; // 获取现有上线司机路线

	public static final String API_CUR_DISPATHCH_ID = BASE_URL + "driver/cur_dispatched_id"; // 获取司机派单
																								// id

	public static final String API_DRIVER_INFO = BASE_URL + "driver/getinfo"; // 获取司机信息

	public static final String API_DISPATCH_IDS = BASE_URL + "driver/dispatched_id_list";

	public static final String API_ORDER_COUNT = BASE_URL + "distribute/order_count"; // 提供接口获取当前司机未完成订单的数量

	public static final String API_LOG_UP = BASE_URL + "driverlog/save";// 上传日志

	public static final String API_FIND_NEAR_ACTIVE_ORDER = BASE_URL + "auto_orders/find_near_active_order"; // 打车规划

	public static final String API_ADD_ORDERS = BASE_URL + "auto_orders/add_orders"; // 打车规划

	public static final String API_DRIVER_dispatched_info = BASE_URL + "driver/dispatched_info";

	public static final String API_ORDER_NEARBY = BASE_URL + "order/nearby";

	public static final String API_ORDER_TAKE = BASE_URL + "order/take";

	public static final String API_DISTRIBUTE_lIST = BASE_URL + "distribute/lists";

	/**
	 * Same value as API_ACTION_OUTLINE_PAY.
	 */
	public static final String API_CASH_FINISH = BASE_URL + "driver/cash_finish"; // 司机在完成现金支付后

	// 供司机充值的销售人员使用 撤销错单
	public static final String API_DRIVER_RECHARGE = BASE_URL + "driver/recharge";

	public static final String API_CHANNEL_SET = BASE_URL + "order/set_channel_status";

	public static final String API_CHANNEL_GET = BASE_URL + "driver/get_channel_status";

	/**
	 * API_ACTIVE_CAR and API_UNACTIVE_CAR repeat the values of API_DRIVER_ACTIVE_CAR and
	 * API_DRIVER_UNACTIVE_CAR below.
	 */
	public static final String API_ACTIVE_CAR = BASE_URL + "driver/active_car";

	public static final String API_UNACTIVE_CAR = BASE_URL + "driver/unactive_car";

	// 账户相关接口
	public static final String API_PAYMENTQuery = BASE_ACCOUNT_URL + "api/paymentQuery";
	/**
	 * This block joins BASE_ACCOUNT_URL rather than BASE_URL and mixes api/ and open/ paths. These
	 * addresses therefore change with the account base only.
	 */
	public static final String API_BANKINFO = BASE_ACCOUNT_URL + "api/bankInfoQuery";
	// 查询司机账户的可提现金额和账户类型
	public static final String API_BANKACCOUNTINFO = BASE_ACCOUNT_URL + "api/withQuery";
	// 登入接口 判断司机是否能登入
	public static final String API_BANKLOGIN = BASE_ACCOUNT_URL + "api/pwdQuery";
	// 修改密码接口
	public static final String API_BANKCHANGE_PWD = BASE_ACCOUNT_URL + "api/pwdEdit";
	// 司机提现接口
	public static final String API_BANKGETCASH = BASE_ACCOUNT_URL + "open/withDraw";
	// 查询账户余额接口
	public static final String API_BANKACCOUNTLEFT = BASE_ACCOUNT_URL + "api/blanchQuery";
	// 查询司机待结算订单金额接口
	public static final String API_BANKCASHORDERS = BASE_ACCOUNT_URL + "api/orderQuery";
	// 拉取提现银行信息列表接口 （传个空的inputJSONPOST进去）
	public static final String API_BANKLISTINFO = BASE_ACCOUNT_URL + "api/getBankInfo";
	// 司机注册提交接口
	public static final String API_ADDBANKINFO = BASE_ACCOUNT_URL + "open/driverRegister";
	// 单笔提现最低金额查询接口
	public static final String API_MINIBALANCE = BASE_ACCOUNT_URL + "api/getDrawLimit";
	// 司机上线信息
	public static final String API_DRIVER_ACTIVE_CAR = BASE_URL + "driver/active_car";
	// 司机下线信息
	public static final String API_DRIVER_UNACTIVE_CAR = BASE_URL + "driver/unactive_car";
	// 司机获取评价信息
	public static final String API_DRIVER_GET_EVALUATE_INFO = BASE_URL + "driver/get_evaluate_info";

	/**
	 * Shares its value with API_ACTION_ORDER_INFO. The price paths that follow repeat METERED_FEE
	 * and LAST_PRICE_INFO in the same way.
	 */
	public static final String API_DRIVER_ORDER_INFO = BASE_URL + "driver/order_info";
	// 司机完成订单
	public static final String API_Distribute_Order_Price_All = BASE_URL + "distribute/order_price_all";
	// 联系乘客后 点击清除计价信息
	public static final String API_CLEAR_PRICE = BASE_URL + "price/clear_price_info";
	// 获取司机上次计价信息接口
	public static final String API_GET_LAST_PRICE = BASE_URL + "price/get_last_price_info";
	// 司机实时获取计价信息
	public static final String API_GET_METEREDFEE = BASE_URL + "price/get_metered_fee";
	// 获取推荐用车人数
	public static final String API_recommend_list_info = BASE_URL + "driver/recommend_list_info";
	// 获取点击二维码次数
	public static final String API_sacn_list_info = BASE_URL + "driver/sacn_list_info";

	// /////////////////////////////////////////////////////////////////////////////////////////
	public static final String official_login = BASE_URL4 + "official/login";

	/**
	 * Several addresses in this block reappear below under OFFICIAL_ names with identical values;
	 * for example, this one matches OFFICIAL_TOKEN_Url.
	 */
	public static final String VERIFYTOKEN_Url = BASE_URL+"user/verify_token";

	public static final String GETVCODE_Url = BASE_URL+"user/get_vcode";

	public static final String USERLOGIN_Url = BASE_URL+"user/login";

	/**
	 * Third field holding BASE_URL plus user/getinfo, along with GETINFO_Url and
	 * OFFICIAL_INFO_Url.
	 */
	public static final String user_getinfo = BASE_URL+"user/getinfo";

	public static final String get_price_info = BASE_URL+"price/get_price"; 
	
	/**
	 * From here the driver, order, vehicle, evaluation, kv and tc paths switch to BASE_URL2. A
	 * suffix such as driver/info here therefore differs from a BASE_URL address with the same
	 * suffix whenever the bases differ.
	 */
	public static final String driver_tcenter = BASE_URL2+"driver/tcenter";
	
	public static final String driver_info = BASE_URL2+"driver/info";
	
	public static final String order_driverorders = BASE_URL2+"order/driverorders";
	
	public static final String order_srvstatus = BASE_URL2+"order/srvstatus";
	
	public static final String order_redispatch = BASE_URL2+"order/redispatch";
	
	public static final String order_info = BASE_URL2+"order/info";
	
	public static final String vehicle_info = BASE_URL2+"vehicle/info";
	
	public static final String devaluate_star = BASE_URL2+"devaluate/star";
	
	public static final String devaluate_list = BASE_URL2+"devaluate/list"; 
	
	public static final String syn_price = BASE_URL2+"syn/price"; 
	
	public static final String order_settrip = BASE_URL2+"order/settrip"; 
	
	/**
	 * kv_get, kv_set and kv_del differ only in their last path segment.
	 */
	public static final String kv_get = BASE_URL2+"kv/get"; 
	
	public static final String kv_set = BASE_URL2+"kv/set"; 
	
	public static final String kv_del = BASE_URL2+"kv/del"; 
	
	public static final String tc_info = BASE_URL2+"tc/info"; 
	
	public static final String order_arrive = BASE_URL2+"order/arrive"; 
	
	public static final String order_oncar = BASE_URL2+"order/oncar"; 
	
	public static final String order_offcar = BASE_URL2+"order/offcar"; 
	//判断是否为合法用户
	public static final String order_check = BASE_URL2+"order/check"; 
	//线下支付
	public static final String orderpay_cash = BASE_URL2+"orderpay/cash"; 

	/**
	 * Same value as official_login above.
	 */
	public static final String OFFICIAL_LOGIN_Url = BASE_URL4+"official/login"; 
	
	/**
	 * The OFFICIAL_ group mixes bases: user and price calls on BASE_URL, order, vehicle and
	 * evaluation calls on BASE_URL2, org calls on BASE_URL3, login and credit on BASE_URL4, and
	 * the version check on BASE_URL5.
	 */
	public static final String OFFICIAL_VCODE_Url = BASE_URL+"user/get_vcode"; 
	
	public static final String OFFICIAL_TOKEN_Url = BASE_URL+"user/verify_token"; 
	
	public static final String OFFICIAL_INFO_Url = BASE_URL+"user/getinfo"; 
	
	public static final String OFFICIAL_PRICE_Url = BASE_URL+"price/get_price"; 
	
	public static final String OFFICIAL_COMBO_Url = BASE_URL+"price/get_combo"; 
	
	public static final String OFFICIAL_CANCEL_PRICE_Url = BASE_URL+"price/get_cancel_price"; 
	
	public static final String OFFICIAL_CANCEL_Url = BASE_URL2+"order/cancel"; 
	
	public static final String OFFICIAL_CARLIST_Url = BASE_URL2+"vehicle/list"; 
	
	public static final String OFFICIAL_VCLASS_Url = BASE_URL2+"vclass/passengeruseable"; 
	
	public static final String OFFICIAL_VCLASS_INFO_Url = BASE_URL2+"vclass/info"; 
	
	/**
	 * Org paths go to BASE_URL3 and order paths to BASE_URL2, so submitting an order and listing
	 * orders use different bases.
	 */
	public static final String OFFICIAL_ORDER_SUBMIT_Url = BASE_URL3+"org/order_submit";
	// 企业用户未完成订单
	public static final String OFFICIAL_UNPROCESSED_Url = BASE_URL3+"org/order_query"; 
	
	public static final String OFFICIAL_ORDERLIST_Url = BASE_URL2+"order/passengerorders";
	
	public static final String OFFICIAL_OPERATE_Url = BASE_URL3+"org/order_operate";
	
	/**
	 * Same value as order_info.
	 */
	public static final String OFFICIAL_ORDERINFO_Url = BASE_URL2+"order/info";
	
	public static final String OFFICIAL_ORDER_EVALUATE_Url = BASE_URL2+"devaluate/add";
	
	/**
	 * Same value as devaluate_star.
	 */
	public static final String OFFICIAL_STAR_Url = BASE_URL2+"devaluate/star";
	
	public static final String OFFICIAL_ORDER_EVALUATE_INFO_Url = BASE_URL2+"devaluate/info";
	
	public static final String OFFICIAL_ORDER_DEL = BASE_URL2+"order/del";
	
	public static final String OFFICIAL_UTILS_TIME = BASE_URL2+"utils/time";
	
	public static final String OFFICIAL_TC = BASE_URL2+"tc/mytc";
	
	/**
	 * Same version/latest path as VERSION_Url, but on BASE_URL5, so the two addresses differ
	 * whenever those bases differ.
	 */
	public static final String OFFICIAL_VERSION_Url = BASE_URL5+"version/latest";
	
	public static final String OFFICIAL_ORG_Url = BASE_URL3+"org/myorg";
	//企业用户下属账号
	public static final String OFFICIAL_ORG_CHILDS_Url = BASE_URL3+"org/childs";
	
	public static final String OFFICIAL_ORG_PATH_Url = BASE_URL3+"org/path";
	
	//修改支付方式
	public static final String OFFICIAL_AA_Url = BASE_URL2+"orderpay/aa";
	
	/**
	 * OFFICIAL_AA_Url, OFFICIAL_MONTHLY_Url and OFFICIAL_PAY_Url share the orderpay/ prefix on
	 * BASE_URL2, as orderpay_cash does.
	 */
	public static final String OFFICIAL_MONTHLY_Url = BASE_URL2+"orderpay/monthly";
	
	public static final String OFFICIAL_PAY_Url = BASE_URL2+"orderpay/online";
	
	public static final String OFFICIAL_ORDER_COUNT_Url = BASE_URL3+"org/order_count";

	/**
	 * Built on BASE_URL4, like OFFICIAL_LOGIN_Url.
	 */
	public static final String OFFICIAL_GET_CREDIT_Url = BASE_URL4+"official/get_pay_credit";
}
