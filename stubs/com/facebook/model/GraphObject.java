// Stand-in for the Facebook SDK's GraphObject: the JSON object of a graph answer.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	/**
	 * The SDK's GraphObject also has property getters and setters; this one has only this.
	 */
	JSONObject getInnerJSONObject();
}
