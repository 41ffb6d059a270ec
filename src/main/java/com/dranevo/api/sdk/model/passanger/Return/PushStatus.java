/*
 * Another empty model type, with no state or behaviour beyond the implicit no-argument
 * constructor.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class PushStatus {
}
