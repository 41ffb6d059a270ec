/*
 * Process-wide list of ObserverListener instances that fans out three kinds of events to every
 * listener registered at publish time. Adding, removing and clearing are synchronized. Each
 * publish call iterates over a snapshot, so listeners run on the caller's thread and can add or
 * remove themselves during a callback without disturbing the current round.
 */
package com.dranevo.taxi.client.Bean.Message;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内消息分发：把请求结果、弹框通知和推送消息交给当前注册的 ObserverListener，
 * 在调用线程上依次回调。
 */
public class Publisher {

	private static Publisher mPublisher;
	private List<ObserverListener> list = new ArrayList<ObserverListener>();

	public static synchronized Publisher getInstance() {
		if (mPublisher == null) {
			mPublisher = new Publisher();
		}
		return mPublisher;
	}

	/**
	 * Duplicates are ignored, so a listener registered twice still gets each event once and one
	 * removeOb call unregisters it.
	 */
	public synchronized void addOb(ObserverListener l) {
		if (!list.contains(l)) {
			list.add(l);
		}
	}

	public synchronized void removeOb(ObserverListener l) {
		list.remove(l);
	}

	public synchronized void clear() {
		list.clear();
	}

	/**
	 * 回调过程中观察者可能注册或移除自己，所以按当时的副本分发
	 */
	private synchronized List<ObserverListener> copy() {
		return new ArrayList<ObserverListener>(list);
	}

	public void publish(int what, Object data) {
		for (ObserverListener l : copy()) {
			l.onNotify(what, data);
		}
	}

	public void publish(int type, JSONObject msgs, Msgs.Data msgs_data) {
		for (ObserverListener l : copy()) {
			l.onNotify(type, msgs, msgs_data);
		}
	}

	public void publishdata(ObserverListener.DATA_STATUS status, ObserverListener.DATA_TYPE type, int response, Object data) {
		for (ObserverListener l : copy()) {
			l.onNotifyData(status, type, response, data);
		}
	}
}
