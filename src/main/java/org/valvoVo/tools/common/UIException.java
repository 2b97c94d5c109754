/*
 * Unchecked exception the UI code throws to wrap a cause or to carry a message.
 */
package org.valvoVo.tools.common;

public class UIException extends RuntimeException {

    public UIException(Throwable cause) {
        super(cause);        
    }

    public UIException(String message) {
        super(message);
    }
}
