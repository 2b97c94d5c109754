package org.valvoVo.tools.common;

import javax.swing.JFrame;

public class ALFrame extends JFrame
{
    private ALTool tool;

    public ALTool getTool()
    {
        return this.tool;
    }

    void setTool(ALTool tool)
    {
        this.tool = tool;
    }

    /**
     * This method gives a chance to the frame to initialize itself just before it is displayed.
     */
    public void initialize()
    {
    }

    /**
     * Returning false vetoes shutdown, so the tool then leaves the frame and the system running.
     */
    public boolean terminate()
    {
        return(true);
    }
}
