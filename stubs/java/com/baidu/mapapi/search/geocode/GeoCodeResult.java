// Stand-in for the Baidu search SDK's GeoCodeResult (address to point; nothing in the app asks for one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
