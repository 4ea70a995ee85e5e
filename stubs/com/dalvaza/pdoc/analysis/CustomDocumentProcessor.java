// Stand-in for the host pipeline's base class of custom document processors.
package com.dalvaza.pdoc.analysis;

import com.dalvaza.mercury.component.config.CVComponentConfig;
import com.dalvaza.pdoc.ProcessableDocument;

public abstract class CustomDocumentProcessor {

	public interface Condition {
		boolean accept(DocumentProcessingContext ctx, ProcessableDocument pdoc);
	}

	private Condition condition;

	public CustomDocumentProcessor(CVComponentConfig config) {
	}

	public abstract void process(DocumentProcessingContext ctx, ProcessableDocument pdoc) throws Exception;

	public void release() {
	}

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}
}
