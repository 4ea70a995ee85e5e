package com.dalvaza.cv360.storage.analysis;

import com.dalvaza.bee.Queen;
import com.dalvaza.cv360.storage.client.DocumentDescriptor;
import com.dalvaza.cv360.storage.client.Entry;
import com.dalvaza.cv360.storage.client.StorageClient;
import com.dalvaza.cv360.storage.client.exception.StorageClientException;
import com.dalvaza.mercury.component.config.CVComponentConfigClass;
import com.dalvaza.pdoc.ProcessableDocument;
import com.dalvaza.pdoc.analysis.CustomDocumentProcessor;
import com.dalvaza.pdoc.analysis.DocumentProcessingContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This custom document processor creates a StorageService client and uses it for
 * fetching the storage associated with the current document.
 * 
 * The storage service instance id is read from the configuration; the service URL
 * is then looked up in the Bee key storage-service.[instance id].url.
 * 
 * For example, if there is such an entry in the Bee file :
 *   "myinstance":{
 *   	"storage-client":{
 *   		"storage-service.myinstance.url":"http://127.0.0.1:10101"
 *   	}
 *   }
 * Then the storage service instance must be "myinstance".
 * 
 * If the optional meta identifier is set, the value of this meta is used for
 * fetching storage; otherwise the document URI is used.
 */
@CVComponentConfigClass(configClass=StorageConfig.class)
public class StorageServiceDocumentProcessor extends CustomDocumentProcessor {
	private static final Logger logger = Logger.getLogger(StorageServiceDocumentProcessor.class);
	private boolean isConfigured = false;
	private StorageClient storageClient;
	private String metaIdentifier;
	
	public StorageServiceDocumentProcessor(StorageConfig config) throws Exception {
		super(config);
		logger.debug("Loading configuration keys for StorageServiceDocumentProcessor:");
		if (config.getMetaIdentifier() != null) {
			this.metaIdentifier = config.getMetaIdentifier();
		}
		if (config.getStorageServiceInstance() != null) {
			String instance = config.getStorageServiceInstance();
			// For instance "myinstance", the key read is "storage-service.myinstance.url". A
			// missing key leaves the processor disabled instead of failing construction.
			String url = (String) Queen.getKey("storage-service."+instance+".url");
			if (url == null) {
				logger.warn("Could not load Bee key storage-service."+instance+".url");
			} else {
				if (logger.isDebugEnabled()){
					logger.debug("Service instance: " + instance);
					logger.debug("Storage Service URL: " + url);
				}
				this.storageClient = new StorageClient(url, null);
				this.isConfigured = true;
			}
		}
		if (!this.isConfigured) {
			logger.warn("StorageServiceDocumentProcessor could not load required configuration keys - DISABLED");
		}
	}

	public void process(DocumentProcessingContext ctx, ProcessableDocument pdoc) throws Exception {
		String docIdentifier = null;
		// An unconfigured processor lets every document through unchanged, logging only at trace
		// level.
		if ((super.getCondition() != null && !super.getCondition().accept(ctx, pdoc)) || !this.isConfigured) {
			if(logger.isTraceEnabled()){
				logger.trace("Document "+ pdoc.getURI() + " ignored.");
			}
			return;
		}
		if(this.metaIdentifier != null) {
			// Only the first value of the meta is used. If the meta is absent, the identifier is
			// null and the document is skipped.
			docIdentifier = pdoc.getFirstMetaValue(this.metaIdentifier);
		} else {
			// fallback if no identifier is set
			docIdentifier = pdoc.getURI();
		}
		if (docIdentifier == null) {
			if(logger.isDebugEnabled()) {
				logger.debug("Document identifier is null => ignored.");
			}
			return;
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("Looking for storage info for doc : "+ pdoc.getURI());
		}
		
		HashMap<String, ArrayList<String>> dbMetas = getStoredMetas(ctx.getCurrentBuildGroup(), pdoc.getSource(), docIdentifier);
		if(dbMetas.isEmpty()){
			if (logger.isDebugEnabled()){
				logger.debug("No storage entry for doc identifier : '"+ docIdentifier +"'");
			}
			return;
		}
		for (Map.Entry<String, ArrayList<String>> newMetas : dbMetas.entrySet()) {
			// Stored values replace any existing values of the same meta instead of being
			// appended. Metas that are not in storage are kept.
			if (pdoc.getFirstMetaValue(newMetas.getKey()) != null) {
				pdoc.removeMetas(newMetas.getKey());
				if (logger.isDebugEnabled()){
					logger.debug("Removing existing meta : " + newMetas.getKey());
				}
			}
			for(String value: newMetas.getValue()){
				if (logger.isDebugEnabled()){
					logger.debug("Adding meta pair to document : "+ newMetas.getKey() +" => "+ value);
				}
				pdoc.addMeta(newMetas.getKey(), value);
			}
		}
	}
	
	private HashMap<String,ArrayList<String>> getStoredMetas(String docBg, String docSrc, String docIdentifier) throws Exception {
		List<Entry> entries = null;
		try {
			entries = this.storageClient.getDocumentStorage().enumerate(new DocumentDescriptor(docBg,docSrc, docIdentifier));
		} catch (StorageClientException ex) {
			// A storage failure is logged and treated like no entries, so the document passes
			// unchanged.
			logger.error(ex);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Storage entries found : "+ (entries == null ? 0 : entries.size()));	
		}
		return getHashMap(entries); 
	}
	
	private HashMap<String,ArrayList<String>> getHashMap(List<Entry> entries) throws UnsupportedEncodingException {
		HashMap<String,ArrayList<String>> hash = new HashMap<String,ArrayList<String>> (2);
		if(entries != null) {
			for (Entry entry : entries) {
				// meta names are stripped of "[]" and put to lower case
				String metaName = entry.getKey().getKey().replace("[]", "").toLowerCase(); 
				if (!hash.containsKey(metaName)) {
					hash.put(metaName, new ArrayList<String>());
				} 
				// Stored values are assumed to be UTF-8 bytes.
				hash.get(metaName).add(new String(entry.getValue(),"UTF-8")); 
			}
		}
		return hash;
	}
	
	@Override
	public void release() {
		// A close failure is only logged, so super.release() still runs.
		try {
			if (this.storageClient != null) {
				this.storageClient.close();
			}
		} catch (IOException e) {
			logger.warn(e);
		}
		super.release();
	}
}
