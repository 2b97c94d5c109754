package org.valvoVo.bootstrap;

/**
 * A version number: version.majorRevision.minorRevision.
 */
public class Version {

	private int version;
	private int majorRevision;
	private int minorRevision;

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

	@Override
	public String toString() {
		return version + "." + majorRevision + "." + minorRevision;
	}

}
