/*
 * Holds a major and a minor schema revision, compares them by value and lists each revision the
 * code knows. ALDatabase uses the last listed revision as its target and upgrades through the
 * listed ones in order.
 */
package org.valvoVo.database;

import java.util.ArrayList;

public class DatabaseVersion {
    private int majorRevision;
    private int minorRevision;

    public DatabaseVersion(int majorRevision, int minorRevision) {
        this.majorRevision = majorRevision;
        this.minorRevision = minorRevision;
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
    public boolean equals(Object obj) {
        if (obj instanceof DatabaseVersion) {
            DatabaseVersion version = (DatabaseVersion)obj;

            if ((version.getMajorRevision() == majorRevision) &&
                (version.getMinorRevision() == minorRevision)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Combines both fields, so equal versions get equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 53 * hash + this.majorRevision;
        hash = 53 * hash + this.minorRevision;
        return hash;
    }

    /**
     * True only when this version is strictly later, comparing major first and minor only on a
     * tie: 2.0 against 1.5 is true, 1.3 against 1.3 is false, 1.2 against 1.4 is false.
     */
    public boolean isNewVersion(DatabaseVersion previousVersion) {
        if (majorRevision > previousVersion.getMajorRevision()) {
            return true;
        }
        else if (majorRevision < previousVersion.getMajorRevision()) {
            return false;
        }
        else if (minorRevision > previousVersion.getMinorRevision()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Relies on getVersions listing revisions oldest first and never returning an empty list.
     */
    public static DatabaseVersion getLastVersion() {
        ArrayList<DatabaseVersion> versions = getVersions();

        return versions.get(versions.size() - 1);
    }

    /**
     * Builds a new list on each call; each entry needs a matching v<major>_<minor>.TableFactory
     * class for TableFactory.newInstance to load.
     */
    public static ArrayList<DatabaseVersion> getVersions() {
        ArrayList<DatabaseVersion> versions = new ArrayList<>();

        versions.add(new DatabaseVersion(1, 0));

        return versions;
    }
}
