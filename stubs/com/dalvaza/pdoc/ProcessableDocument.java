// Stand-in for the host pipeline's document: a URI, a source, and metas with ordered values.
package com.dalvaza.pdoc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessableDocument {
	private final String uri;
	private final String source;
	private final Map<String, List<String>> metas = new LinkedHashMap<String, List<String>>();

	public ProcessableDocument(String uri, String source) {
		this.uri = uri;
		this.source = source;
	}

	public String getURI() {
		return uri;
	}

	public String getSource() {
		return source;
	}

	public String getFirstMetaValue(String name) {
		List<String> values = metas.get(name);
		return values == null ? null : values.get(0);
	}

	public void addMeta(String name, String value) {
		metas.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
	}

	public void removeMetas(String name) {
		metas.remove(name);
	}

	@Override
	public String toString() {
		return uri + " " + metas;
	}
}
