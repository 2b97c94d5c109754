package org.valvoVo.system;

/**
*
* Type that represents a generic system exception.
*/
public class SystemException extends RuntimeException {

   /**
    * Instantiates a new SystemException with the specified throwable.
    *
    * @param throwable the throwable
    */
   public SystemException(Throwable throwable) {
   	// Keeps the throwable as the cause, so its stack trace is printed along with this one.
   	super(throwable);
   }
   
   /**
	 * Instantiates a new SystemException with the specified message.
	 * 
	 * @param message
	 *            the message
	 */
   public SystemException(String message) {
   	// For failures with no underlying cause, such as log() on a stopped logging system.
   	super(message);
   }
   
}
