/*
 * Unchecked kernel exception, built from either a message or a wrapped cause.
 */
package org.valvoVo.kernel;

public class KernelException extends RuntimeException{

    public KernelException(Throwable ex){
        super(ex);
    }

    public KernelException(String message){
        super(message);
    }

}
