/*
 * Unchecked exception that wraps a cause or carries a message, so callers need no throws clause.
 */
package org.valvoVo.components.entities;

public class EntityException extends RuntimeException {

    public EntityException(Throwable throwable) {
        super(throwable);
    }


    public EntityException(String message) {
        super(message);
    }
}
