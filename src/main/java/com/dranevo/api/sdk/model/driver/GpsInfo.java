/*
 * Declares an empty class with no fields or methods.
 */
package com.dranevo.api.sdk.model.driver;

public class GpsInfo {
}
