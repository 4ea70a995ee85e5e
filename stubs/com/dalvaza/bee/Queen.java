// Stand-in for the Bee key store: a key is read from the JVM's system properties.
package com.dalvaza.bee;

public class Queen {

	public static Object getKey(String key) {
		return System.getProperty(key);
	}
}
