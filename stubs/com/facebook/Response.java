// Stand-in for the Facebook SDK's Response: the graph object of an answer, or the error that stopped it.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

/**
 * Unlike the SDK's Response, there is no getError; an error shows only in toString.
 */
public class Response {

	private final JSONObject mJSON;
	private final String mError;

	Response(JSONObject pJSON, String pError) {
		mJSON = pJSON;
		mError = pError;
	}

	public GraphObject getGraphObject() {
		if (mJSON == null)
			return null;
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return mJSON;
			}
		};
	}

	@Override
	public String toString() {
		return "{Response: " + (mError == null ? "ok" : "error: " + mError) + ", graphObject: " + mJSON + "}";
	}
}
