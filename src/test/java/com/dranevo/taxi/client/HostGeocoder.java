package com.dranevo.taxi.client;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's geocoder, one for the whole device (Robolectric's own keeps answers per Geocoder
 * object); registered in robolectric.properties, fed by Host.place.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
	static List<Address> answers = new ArrayList<Address>();

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double lat, double lng, int max) {
		return new ArrayList<Address>(answers.subList(0, Math.min(max, answers.size())));
	}

	@Implementation(minSdk = 33)
	protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
		listener.onGeocode(getFromLocation(0, 0, max));
	}
}
