// Stand-in for the storage-service client: one stored key and its value's bytes.
package com.dalvaza.cv360.storage.client;

public class Entry {
	private final Key key;
	private final byte[] value;

	Entry(String key, byte[] value) {
		this.key = new Key(key);
		this.value = value;
	}

	public Key getKey() {
		return key;
	}

	public byte[] getValue() {
		return value;
	}

	public static class Key {
		private final String key;

		Key(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
}
