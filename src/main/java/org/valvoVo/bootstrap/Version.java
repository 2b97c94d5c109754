/*
 * Holds a three-part version number as mutable ints, ranked field by field from version down to
 * minor revision and printed with dots between the parts.
 */
package org.valvoVo.bootstrap;

/**
 * A version number: version.majorRevision.minorRevision.
 */
public class Version implements Comparable<Version> {

	private int version;
	private int majorRevision;
	private int minorRevision;

	/**
	 * Leaves all three numbers at zero, so this version prints as 0.0.0 and ranks below any
	 * version with a positive part.
	 */
	public Version() {
		// empty.
	}

	public Version(int version, int majorRevision, int minorRevision) {
		this.version = version;
		this.majorRevision = majorRevision;
		this.minorRevision = minorRevision;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getMajorRevision() {
		return majorRevision;
	}

	public void setMajorRevision(int majorRevision) {
		this.majorRevision = majorRevision;
	}

	public int getMinorRevision() {
		return minorRevision;
	}

	public void setMinorRevision(int minorRevision) {
		this.minorRevision = minorRevision;
	}

	/**
	 * Orders by version, then major revision, then minor revision.
	 */
	public int compareTo(Version other) {
		if (version != other.version) {
			return Integer.compare(version, other.version);
		}
		// Reached only when the version numbers match; 1.2.9 against 1.3.0 returns negative here,
		// before the minor revision is looked at.
		if (majorRevision != other.majorRevision) {
			return Integer.compare(majorRevision, other.majorRevision);
		}
		return Integer.compare(minorRevision, other.minorRevision);
	}

	@Override
	public String toString() {
		// No padding is added, so rank versions with compareTo: as strings, 1.10.0 would sort
		// before 1.9.0.
		return version + "." + majorRevision + "." + minorRevision;
	}

}
