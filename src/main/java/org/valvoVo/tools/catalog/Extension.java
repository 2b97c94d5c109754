package org.valvoVo.tools.catalog;

/**
 * A file that an item needs in the ext folder: its name there and the URL it is downloaded from.
 */
public class Extension {
	private String fileName;
	private String path;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
