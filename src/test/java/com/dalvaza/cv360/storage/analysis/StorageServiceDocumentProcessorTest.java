package com.dalvaza.cv360.storage.analysis;

import static org.junit.Assert.assertEquals;

import com.dalvaza.pdoc.ProcessableDocument;
import com.dalvaza.pdoc.analysis.DocumentProcessingContext;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class StorageServiceDocumentProcessorTest {

	@BeforeClass
	public static void writeStorage() throws Exception {
		File storage = File.createTempFile("storage", ".tsv");
		storage.deleteOnExit();
		Files.write(storage.toPath(), ("bg\tweb\thttp://a\tTitle\tStored\nbg\tweb\thttp://a\tKey[]\tone\n"
				+ "bg\tweb\thttp://a\tKey[]\ttwo\nbg\tweb\thttp://a\tAuthor\tJosé Müller\nbg\tweb\tdoc-1\tSize\t42\n").getBytes("UTF-8"));
		System.setProperty("storage-service.test.url", storage.toURI().toString());
		// This URL names a file that does not exist, so reading the broken instance's storage
		// fails.
		System.setProperty("storage-service.broken.url", storage.toURI() + ".missing");
	}

	private static StorageServiceDocumentProcessor processor(String instance, String metaIdentifier) throws Exception {
		StorageConfig config = new StorageConfig();
		config.setStorageServiceInstance(instance);
		config.setMetaIdentifier(metaIdentifier);
		return new StorageServiceDocumentProcessor(config);
	}

	/**
	 * Metas come as alternating name and value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String process(StorageServiceDocumentProcessor processor, String... metas) throws Exception {
		ProcessableDocument pdoc = new ProcessableDocument("http://a", "web");
		for (int i = 0; i < metas.length; i += 2) {
			pdoc.addMeta(metas[i], metas[i + 1]);
		}
		processor.process(new DocumentProcessingContext("bg"), pdoc);
		return pdoc.toString();
	}

	@Test
	public void addsStoredMetasByUri() throws Exception {
		// In the expected string, the stored Title replaces Old, lang is kept, and the two Key[]
		// rows become one key meta with both values in row order.
		assertEquals("http://a {lang=[en], title=[Stored], key=[one, two], author=[José Müller]}",
				process(processor("test", null), "title", "Old", "lang", "en"));
	}

	@Test
	public void looksUpByFirstValueOfMetaIdentifier() throws Exception {
		StorageServiceDocumentProcessor processor = processor("test", "id");
		assertEquals("http://a {id=[doc-1, http://a], size=[42]}", process(processor, "id", "doc-1", "id", "http://a"));
		assertEquals("http://a {}", process(processor));
	}

	@Test
	public void leavesDocumentUnchanged() throws Exception {
		StorageServiceDocumentProcessor rejecting = processor("test", null);
		rejecting.setCondition((ctx, pdoc) -> false);
		// The four cases are no instance, an instance without a URL property, an unreadable
		// storage, and a rejecting condition. Each must leave the document unchanged.
		for (StorageServiceDocumentProcessor processor : Arrays.asList(processor(null, null), processor("unset", null),
				processor("broken", null), rejecting)) {
			assertEquals("http://a {title=[Old]}", process(processor, "title", "Old"));
		}
	}

	@Test
	public void releaseClosesStorageClient() throws Exception {
		StorageServiceDocumentProcessor processor = processor("test", null);
		processor.release();
		// Once released, the client refuses to enumerate, and the document is expected to stay
		// empty.
		assertEquals("http://a {}", process(processor));
	}
}
