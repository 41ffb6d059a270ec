package com.dranevo.taxi.client.Adapter;

//常用联系人
public class CommonContactAdapter {
}
