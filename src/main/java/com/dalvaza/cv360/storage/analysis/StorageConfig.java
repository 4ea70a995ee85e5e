package com.dalvaza.cv360.storage.analysis;

import com.dalvaza.config.bean.IsMandatory;
import com.dalvaza.mercury.component.config.CVComponentConfig;

/**
 * Values are read only by the processor's constructor, so changing them later has no effect on a
 * running processor.
 */
public class StorageConfig implements CVComponentConfig {

	/**
	 * The id of the instance of storage-service to use.
	 * If null, this document processor will be disabled.
	 */
	private String storageServiceInstance;
	
	/**
	 * If set when this document processor starts, we'll use 
	 * the value of this meta as the identifier of the document 
	 * for fetching storage.
	 * If not set upon startup, we'll use the document URI
	 */
	private String metaIdentifier;
	
	public String getStorageServiceInstance() {
		return storageServiceInstance;
	}

	public void setStorageServiceInstance(String storageServiceInstance) {
		this.storageServiceInstance = storageServiceInstance;
	}

	public String getMetaIdentifier() {
		return metaIdentifier;
	}

	/**
	 * Only the meta identifier is marked optional; when it is null, documents are looked up by
	 * their URI instead.
	 */
	@IsMandatory(false)
	public void setMetaIdentifier(String metaIdentifier) {
		this.metaIdentifier = metaIdentifier;
	}
	
}
