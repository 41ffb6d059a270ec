/*
 * Declares an empty class with no fields or methods.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

public class OrderInfo {
}
