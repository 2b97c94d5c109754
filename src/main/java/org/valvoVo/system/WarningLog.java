package org.valvoVo.system;

import java.util.Date;

/**
 * Informational type indicating that the system has encountered an unexpected
 * state but that it has resolved it and is presently in a working state.
 * 
 */
public final class WarningLog extends Log {

    /**
     * Creates an empty WarningLog info.
     */
    public WarningLog() {
        // Unlike DebugLog, a WarningLog is queued regardless of LOG_DEBUG. All fields are left to
        // the no-argument constructor of Log.
        super();
    }

    /**
     * Creates a new WarningLog info with the minutiae provided with the time
     * set to the current machine's real time clock.
     * 
     * @param source
     *            The object that encountered the error was created using this
     *            argument.
     * @param message
     *            The minutiae of the exception with which the system dealt.
     */
    public WarningLog(String source, String message) {
        // The time is taken from the clock when the log is built, not when a logger receives it.
        super(source, message);
    }

    /**
     * Creates a fully customized WarningLog info wit the time, source and
     * message provided.
     * 
     * @param date
     *            The time at which the exception that was dealt with occurred.
     * @param source
     *            The object that raised the exception.
     * @param message
     *            The minutiae of the exception with which the system dealt.
     */
    public WarningLog(Date date, String source, String message) {
        // Use this to record when the warning actually occurred rather than when it was logged.
        super(date, source, message);
    }

}
