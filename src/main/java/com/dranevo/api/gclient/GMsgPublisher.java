/*
 * Keeps observers in registration order without duplicates, and hands each published message to
 * every one of them.
 */
package com.dranevo.api.gclient;

import java.util.ArrayList;
import java.util.List;

/**
 * 把长连接消息分发给所有 Observer
 */
public class GMsgPublisher {

	private List<Observer> list = new ArrayList<Observer>();

	/**
	 * contains() compares with equals, so an observer equal to one already registered is skipped.
	 */
	public synchronized void addOb(Observer o) {
		if (!list.contains(o)) {
			list.add(o);
		}
	}

	public synchronized void removeOb(Observer o) {
		list.remove(o);
	}

	public synchronized void clear() {
		list.clear();
	}

	public void publish(GMsg msg) {
		List<Observer> observers;
		synchronized (this) {
			// The list is copied under the lock and observers are notified outside it. An observer
			// can therefore call addOb or removeOb from onNotify without a
			// ConcurrentModificationException, and the change takes effect from the next publish.
			observers = new ArrayList<Observer>(list);
		}
		for (Observer o : observers) {
			o.onNotify(msg);
		}
	}
}
