// Stand-in for the storage-service client: names a document in the storage.
package com.dalvaza.cv360.storage.client;

public class DocumentDescriptor {
	final String buildGroup;
	final String source;
	final String identifier;

	public DocumentDescriptor(String buildGroup, String source, String identifier) {
		this.buildGroup = buildGroup;
		this.source = source;
		this.identifier = identifier;
	}
}
