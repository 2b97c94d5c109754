/*
 * Unchecked exception that wraps a cause or carries a message, so callers need no throws clause.
 */
package org.valvoVo.components.directory;

public class DirectoryException extends RuntimeException {

    public DirectoryException(Throwable throwable) {
        super(throwable);
    }


    public DirectoryException(String message) {
        super(message);
    }
}
