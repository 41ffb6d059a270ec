/*
 * Reply model that wraps the nearby pickup points list, read through its public field.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

public class LeadStopsGetNearbys {
	public List<GetNearbysPoints> points;
}
