package com.dranevo.taxi.client.Activity.Base;

/**
 * 带地图界面的基类，地图的生命周期由子类自己管理。
 */
public abstract class BaseMapBBXActivity extends BaseBBXActivity {
}
