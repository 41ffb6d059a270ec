/*
 * Declares an empty class with no fields or methods.
 */
package com.dranevo.api.sdk.model.comm.gps;

public class Position {
}
