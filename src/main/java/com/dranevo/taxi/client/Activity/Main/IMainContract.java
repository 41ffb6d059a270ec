/*
 * Declares the contract between the main booking screen's presenter and its view. Presenter holds
 * order state (prices, car class, coupon, line, map centre, flags) and runs the business actions.
 * ViewMain exposes the UI operations the presenter calls back into. SHAREVIEW_TYPE selects a panel
 * group and SHAREVIEW_TYPE2 a row inside it, and the two are passed together to shareView. The
 * nested interfaces and enums are implicitly static, so they are used as IMainContract.Presenter
 * and so on without an IMainContract instance.
 */
package com.dranevo.taxi.client.Activity.Main;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.api.sdk.model.passanger.Return.ActivityContent;
import com.dranevo.api.sdk.model.passanger.Return.CarType.CarData;
import com.dranevo.api.sdk.model.passanger.Return.CarType.NewCarType;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.CouponCount;
import com.dranevo.api.sdk.model.passanger.Return.Elements;
import com.dranevo.api.sdk.model.passanger.Return.LeadStopsGetNearbys;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.MyOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Price;
import com.dranevo.taxi.client.Bean.Message.ObserverListener;
import com.example.loadview.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class IMainContract {

	public interface Presenter {

		double getActualprice();

		/**
		 * Sets the actual price together with the mileage and travel time it was computed from, as
		 * doubles, whereas getPrice/setPrice use a long.
		 */
		void setActualprice(double actualprice, double mileage, double traveltime);

		void setRecommend(boolean isRecommend);

		Price.Pricedetail getPriceDetail();

		void setPriceDetail(Price.Pricedetail pricedetail);

		long getPrice();

		void setPrice(long price);

		String getCarClassId();

		void setCarClassId(String carClassId);

		String getPriceId();

		void setPriceId(String priceId);

		void onStartLocation();

		/**
		 * Takes the order total as a long, the same type as getPrice, so callers can pass that
		 * value straight in.
		 */
		void getCouponUsable(long orderSum);

		void onOrderSubmit();

		LayoutTransition getCurrencyLayoutTransition();

		LayoutTransition getLayoutTransition();

		LayoutTransition getDefaultLayoutTransition();

		/**
		 * Each list holds the SHAREVIEW_TYPE2 rows that make up one panel group; a row appearing
		 * in a list is what shareView is later given.
		 */
		List<SHAREVIEW_TYPE2> getShareListSn();

		List<SHAREVIEW_TYPE2> getShareListKj();

		List<SHAREVIEW_TYPE2> getShareListPc();

		boolean isBC();

		boolean isPC();

		boolean isCJ();

		boolean isKJ();

		boolean isSF();

		boolean isCity();

		boolean isNoNullBc();

		boolean isNoNullPc();

		boolean isNoNullKj();

		boolean isNoNullSn();

		boolean isNoStartNull();

		boolean isNoEndNull();

		boolean isNoEndName();

		/**
		 * Three overloads are picked by the argument's static type; a bare null literal matches
		 * all three and will not compile without a cast.
		 */
		boolean isNoNull(Double money);

		boolean isNoNull(Integer couponCount);

		boolean isNoNull(String name);

		LatLng getCenterPoint();

		/**
		 * mapRenter is passed through unchanged to the view's setCenterPoint(LatLng, int) of the
		 * same shape.
		 */
		void setCenterPoint(LatLng latLng, int mapRenter);

		int getZoom();

		LoadingDialog getLoadView();

		boolean getIsLocation();

		void setIsLocation(boolean isLocation);

		boolean isPriceInfo();

		void setIsPrice(boolean isPrice);

		boolean getIsBC();

		void setCouponSum(double couponSum);

		double getCouponSum();

		/**
		 * The result arrives as Object, so implementations must check and cast it before use, e.g.
		 * to NewCarType for setCarType.
		 */
		void dealCarType(int mapRenter, Object result);

		void setCarType(NewCarType carType);

		NewCarType getCarType();

		void setCarName(CarData carName);

		void setBaseDiscount(double baseDiscount);

		double getBaseDiscount();

		/**
		 * Takes no arguments, so it has to derive the discount price from state already set, such
		 * as the price and setBaseDiscount.
		 */
		void setDiscountPrice();

		long getComboPrice();

		void setComboPrice(long comboPrice);

		long getDiscountPrice();

		String getLineId();

		void setLineId(String lineId);

		List<MyOrderList> getOrderListIng();

		void setIsTimeChanged(boolean b);

		boolean getIsTimeChanged();

		void getLastOrderType();

		void onWriteDB_ing(ArrayList<String> list);

		void showOrderListIng(boolean isShow, ArrayList<MyOrderList> myOrderList);

		List<Coupons> getCouponsList();

		int getCouponId();

		void setCouponId(int couponId);

		String getOrderType();

		void setRecommendForOrderTimeChanged();

		void setNotifiExtras(Intent data);

		/**
		 * The shorter overload leaves visibility to the implementation, while the three-argument
		 * form states it through isShow.
		 */
		void shareView(SHAREVIEW_TYPE type, SHAREVIEW_TYPE2 sn);

		void shareView(SHAREVIEW_TYPE type, SHAREVIEW_TYPE2 sn, boolean isShow);

		void setContactInfo(boolean isShow);

		boolean isContactInfo();

		void clearPriceInfo();

		boolean getIsPrice();

		void setViewId(int position);

		int getViewId();

		void resetCenterPoint();

		List<Elements> getElements();

		void setElements();

		void setContactInfoAll(boolean isShow);

		/**
		 * Takes the coupon as Object, unlike ViewMain.setCouponInfo, which receives an already
		 * resolved sum, count and id.
		 */
		void setCouponInfo(Object couponId);

		void finishPriceInfo(boolean isToLogin);

		/**
		 * Price data arrives as a String; isRefresh tells a repeat request apart from the first
		 * one.
		 */
		void setPriceInfo(String data, boolean isRefresh);

		void showStartAndEnd();

	}

	/**
	 * Group selector for shareView; all addresses every group at once.
	 */
	public enum SHAREVIEW_TYPE {
		all, share, pc, kj, sn
	};

	/**
	 * Row selector within a group; name and name2 are distinct rows, not aliases.
	 */
	public enum SHAREVIEW_TYPE2 {
		all, shareall, start, end, time, name,name2, taxi, pcbc, location,thanks_fee
	};

	//view的方法
	public interface ViewMain {

		void initmap();

		void showMap();

		void onLocationDeal();

		void onLocationShowAddress(String address, String street);

		void onMeteredFee(Object obj);

		// 设置地图中心到定位点
		void setCenterPoint(double lat, double lon, int zoom);

		void calculateTopHeight();

		int getIsViewContentHeight();

		void postDelayed_Near();

		void setCenterPoint(LatLng latLng, int mapRenter);

		void setCenterPoint();

		// 我的位置
		void showMyLocationView();

		void hideMyLocationView();

		void MypositionVisibility(int visibility);

		void requesTuiJian(String str_start, String str_end);

		void onTuijian(LeadStopsGetNearbys preUseableLeadsEnds);

		void setHandler(int viewId);

		void initData();

		void init();

		void initName();

		void initSlideBar();

		// 点击对应的车型
		void chooseCarType(int index);

		// 点击租车
		void chooseRent(int index);

		void notifiExtras(int type, String userId);

		/**
		 * status tells the view what happened to the price request, and obj carries the payload,
		 * which must be cast according to that status.
		 */
		void onPrice(ObserverListener.DATA_STATUS status, Object obj);

		void showSN();

		void showKJ();

		void showCJ();

		void showCjType();

		void shareViewSN(boolean isShow);

		void shareViewKJ(boolean isShow);

		void shareViewCJ(boolean isShow);

		void calculateMapCenterHeight();

		void setAnchor();

		void initPriceInfo();

		void hidePriceInfo(boolean isToMain);

		void hideCouponAndPriceGone();

		boolean getPriceRemid();

		void showHasCoupon();

		void clearTuijian();

		void loadCarType(NewCarType result);

		void clearMapCenterHeight();

		void setMapCenterHeight();

		void setPriceProgressBar(boolean isShow);

		void showdetaileCoupon();

		void showCityType();

		void showRent(List<Integer> rentTime);

		void fullScroll();

		/**
		 * Receives ready-built overlay options, so the view only adds them to the map and does not
		 * compute the markers.
		 */
		void showStartAndEnd(OverlayOptions overlayStart,
				OverlayOptions overlayEnd);

		void setRecommendStartVisibility(boolean isShow);

		void setRecommendEndVisibility(boolean isShow);

		void setStartPoint(boolean isStart);

		void startActivityLogin();

		void hideCoupon();

		void setCouponProgressBar(boolean isShow);

		void onOrderSubmitFinish();

		void setCouponInfo(double sum, int size, int id);

		void onCouponCount(CouponCount couponCount);

		void clearCouponInfo();

		void showContactInfo();

		void hideContactInfo(boolean isShow);

		void hideCarType();

		void showTimeSelector(View view);

		void showPriceInfo();

		void clearMarker(boolean isCenter);

		void setTitleLeft();

		void showPriceRemind(boolean isShow, String data);

		void hideCouponAndPriceInVisible();

		void onActivity(ActivityContent activityContent);

		void setThanks_fee();

		void setEnabled(boolean b);

		void setConfirm(boolean b);

		void showOrderListIng(int size, String strDate);

		void resetView();

		void showSnOrKjTime(boolean isKj, boolean isChange);

		void showNoSfDailog();

		void onGeoCoder(double d, double e);

		void showCityType(CITYTYPE type);

		/**
		 * Implicitly static and public because it is nested in an interface; passed to
		 * showCityType(CITYTYPE).
		 */
		enum CITYTYPE {
			APP, TEL, NOCITY
		}
	}
	
}
