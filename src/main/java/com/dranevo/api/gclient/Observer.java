/*
 * Callback contract for published messages; GMsgPublisher ignores the returned int.
 */
package com.dranevo.api.gclient;

/**
 * 长连接消息的观察者
 */
public interface Observer {

	public int onNotify(GMsg notify);
}
