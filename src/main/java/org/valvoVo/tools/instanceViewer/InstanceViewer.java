/*
 * Starts the instance viewer from the command line: builds an ALTool tied to InstanceViewerFrame,
 * hands it the arguments, then runs it.
 */
package org.valvoVo.tools.instanceViewer;

import org.valvoVo.tools.common.ALTool;

public class InstanceViewer extends ALTool {

    public InstanceViewer() {
        super(InstanceViewerFrame.class);
    }

    public static void main(String[] args) {
        try {
            InstanceViewer iw = new InstanceViewer();
            iw.setArguments(args);
            iw.run();
        } catch (Throwable t) {
            // Because Throwable is caught, Errors as well as exceptions from construction, setup
            // or run all end up here.
            ALTool.displayExceptionAndExit(t);
        }
    }
}
