/*
 * Abstract command; each subclass implements execute to do its work.
 */
package org.valvoVo.tools.common;

public abstract class Command
{
    public abstract void execute();
}
