/*
 * Calls the subclass's execute method repeatedly on a java.util.Timer thread, first immediately
 * and then every refreshRate milliseconds. start creates the timer only once, stop cancels the
 * timer and the task, and setRefreshRate reschedules a running scheduler with the new period. With
 * a rate of zero or less, the timer exists but no task is scheduled.
 */
package org.valvoVo.util;

import java.util.Timer;
import java.util.TimerTask;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;

public abstract class ALScheduler
{
    private Timer timer;
    private TimerTask task;
    private int refreshRate;

    public ALScheduler()
    {
    }

    public ALScheduler(int refreshRate)
    {
        this.refreshRate = refreshRate;
    }

    public int getRefreshRate()
    {
        return this.refreshRate;
    }

    public void setRefreshRate(int refreshRate)
    {
        this.refreshRate = refreshRate;

        if(this.timer != null)
        {
            // The old task is cancelled and purged from the timer's queue before a new one is
            // added to the same timer.
            this.task.cancel();
            this.timer.purge();
            this.schedule();
        }
    }

    public void start()
    {
        if(this.timer == null)
        {
            this.timer = new Timer();
            this.schedule();
        }
    }

    public void stop()
    {
        if(this.timer != null)
        {
            this.timer.cancel();
            this.task.cancel();
            this.task = null;
            this.timer = null;
        }
    }

    protected abstract void execute();

    private void schedule()
    {
        this.task = new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    ALScheduler.this.execute();
                }
                catch(Exception e)
                {
                    // An exception escaping a TimerTask would stop the timer thread for good, so
                    // it is logged here instead; errors still escape.
                    ALSystem.logs.log(new ErrorLog("Kernel", e));
                }
            }
        };

        if(this.refreshRate > 0)
        {
            timer.schedule(task, 0L, this.refreshRate);
        }
    }
}
