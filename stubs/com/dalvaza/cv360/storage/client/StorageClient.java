// Stand-in for the storage-service client: the URL is read as UTF-8 tab-separated lines of
// build group, source, document identifier, key, value.
package com.dalvaza.cv360.storage.client;

import com.dalvaza.cv360.storage.client.exception.StorageClientException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StorageClient implements Closeable {
	private final String url;
	private final Proxy proxy;
	private boolean closed = false;

	public StorageClient(String url, Proxy proxy) {
		this.url = url;
		this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
	}

	public StorageClient getDocumentStorage() {
		return this;
	}

	public List<Entry> enumerate(DocumentDescriptor doc) throws StorageClientException {
		if (closed) {
			throw new StorageClientException("Storage client is closed");
		}
		List<Entry> entries = new ArrayList<Entry>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new URL(url).openConnection(proxy).getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\t", 5);
				if (fields.length == 5 && fields[0].equals(doc.buildGroup) && fields[1].equals(doc.source)
						&& fields[2].equals(doc.identifier)) {
					entries.add(new Entry(fields[3], fields[4].getBytes(StandardCharsets.UTF_8)));
				}
			}
		} catch (IOException e) {
			throw new StorageClientException("Cannot read storage " + url + ": " + e);
		}
		return entries;
	}

	@Override
	public void close() throws IOException {
		closed = true;
	}
}
