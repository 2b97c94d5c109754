package org.valvoVo.kernel;

/**
 * Returns a numeric ID of the given key for mappers.
 * Returns 0 in the case of unknown key.
 */
class DatabaseId {
	
	/** Creates a transformer. */
	public DatabaseId() {
	}
	
	/**
	 * Returns a numeric ID of the given key (otherwise 0).
	 * @param key The key of an object.
	 * @return The ID of the object.
	 */
	public static int getId(Object key) {
		// Only Integer keys count. A null key or any other key type gives 0, which the mappers
		// treat as "not stored yet".
		if (key instanceof Integer) {
			return ((Integer)key).intValue();
		} else {
			return 0;
		}
	}
}
