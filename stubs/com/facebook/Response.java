// Stand-in for the Facebook SDK's Response: the graph object of an answer, or the error that stopped it.
package com.facebook;

import com.facebook.model.GraphObject;

import java.util.Locale;

import org.json.JSONObject;

public class Response {

	// The description is padded so that the graph object's JSON always starts at this offset, where callers read it.
	private static final int GRAPH_OBJECT_OFFSET = 92;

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
		String head = "{Response: " + (mError == null ? "ok" : "error: " + mError) + ", graphObject: ";
		return String.format(Locale.US, "%-" + GRAPH_OBJECT_OFFSET + "s", head) + mJSON + "}";
	}
}
