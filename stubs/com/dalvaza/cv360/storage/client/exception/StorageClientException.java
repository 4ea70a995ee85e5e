// Stand-in for the storage-service client: a failure to reach or read the storage.
package com.dalvaza.cv360.storage.client.exception;

public class StorageClientException extends Exception {

	public StorageClientException(String message) {
		super(message);
	}
}
