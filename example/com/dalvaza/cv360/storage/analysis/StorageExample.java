package com.dalvaza.cv360.storage.analysis;

import com.dalvaza.pdoc.ProcessableDocument;
import com.dalvaza.pdoc.analysis.DocumentProcessingContext;

import org.apache.log4j.BasicConfigurator;

/**
 * Does the host pipeline's part: creates the processor from a StorageConfig, processes and prints
 * each document, then releases the processor.
 * Arguments: instance, meta identifier or -, build group, source, documents as uri[,meta=value...].
 */
public class StorageExample {

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		StorageConfig config = new StorageConfig();
		config.setStorageServiceInstance(args[0]);
		if (!args[1].equals("-")) {
			config.setMetaIdentifier(args[1]);
		}
		StorageServiceDocumentProcessor processor = new StorageServiceDocumentProcessor(config);
		DocumentProcessingContext ctx = new DocumentProcessingContext(args[2]);
		for (int i = 4; i < args.length; i++) {
			String[] parts = args[i].split(",");
			ProcessableDocument pdoc = new ProcessableDocument(parts[0], args[3]);
			for (int j = 1; j < parts.length; j++) {
				String[] meta = parts[j].split("=", 2);
				pdoc.addMeta(meta[0], meta[1]);
			}
			processor.process(ctx, pdoc);
			System.out.println(pdoc);
		}
		processor.release();
	}
}
