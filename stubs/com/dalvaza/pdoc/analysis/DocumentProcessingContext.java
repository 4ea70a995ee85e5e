// Stand-in for the host pipeline's processing context: the build group being processed.
package com.dalvaza.pdoc.analysis;

public class DocumentProcessingContext {
	private final String buildGroup;

	public DocumentProcessingContext(String buildGroup) {
		this.buildGroup = buildGroup;
	}

	public String getCurrentBuildGroup() {
		return buildGroup;
	}
}
