package org.valvoVo.tools.instanceManager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose name ends with the given extension, ignoring case.
 */
class FileNameFileFilter extends FileFilter {
    private String description;
    private String extension;

    public FileNameFileFilter(String description, String extension) {
        this.description = description;
        this.extension = "." + extension.toLowerCase();
    }

    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
    }

    public String getDescription() {
        return description;
    }
}
