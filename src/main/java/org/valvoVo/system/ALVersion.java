package org.valvoVo.system;

import org.valvoVo.bootstrap.Version;

/**
 * The Artificial Life version information.
 * 
 */
public class ALVersion extends Version {

	/**
	 * The instance of the Artificial Life version.
	 */
	private static ALVersion alVersion;
	
	
	/**
	 * Creates a {@link ALVersion}.
	 */
	public ALVersion() {
		// empty.
	}

	/**
	 * Creates a {@link ALVersion}.
	 * @param version the version number.
	 * @param majorRevision the major revision number.
	 * @param minorRevision the minor revision number.
	 */
	public ALVersion(int version, int majorRevision, int minorRevision) {
		super(version, majorRevision, minorRevision);
	}

	
	/**
	 * Returns the Artificial Life version information.
	 * @return the Artificial Life version information.
	 */
	public static ALVersion getALVersion() {
		// Created lazily without synchronization; concurrent first calls may create separate
		// instances with the same numbers.
		if (alVersion == null)
			alVersion = new ALVersion(1, 5, 0);
		
		return alVersion;
	}

}
