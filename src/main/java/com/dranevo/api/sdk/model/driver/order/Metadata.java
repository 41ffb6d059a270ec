/*
 * Declares an empty class with no fields or methods.
 */
package com.dranevo.api.sdk.model.driver.order;

public class Metadata {
}
