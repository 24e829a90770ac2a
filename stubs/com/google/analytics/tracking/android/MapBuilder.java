/* Stand-in for Google Analytics v3's MapBuilder: builds an event hit as a map of its fields. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// These plain key names differ from the real builder's hit parameter names.
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		builder.fields.put("value", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(fields);
	}
}
