/*
 * Checks for a newer version through the bootstrap's version updater and, after the user confirms,
 * downloads it and offers a restart. The check and the download each run in a background worker
 * shown by a SwingWorkerDialog, and their failures go to the default ExceptionHandler instead of
 * propagating. Without a tool or bootstrap, only an information message appears.
 */
package org.valvoVo.tools.instanceManager;

import org.valvoVo.bootstrap.VersionUpdater;
import org.valvoVo.tools.common.ALFrame;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.common.ConfirmDialog;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.InformationDialog;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.valvoVo.tools.common.UIException;
import org.jdesktop.swingworker.SwingWorker;

public class CheckForUpdateCommand extends Command
{
	public CheckForUpdateCommand(ALFrame frame)
	{
		this.frame = frame;
	}
	
	/** 
	 *Executes the check for update command.
	 */	
	@Override
	public void execute()
	{
		if (frame.getTool() != null && frame.getTool().getBootstrap()!=null)
		{
			final VersionUpdater versionUpdater =
			frame.getTool().getBootstrap().getVersionUpdater();
			checkForUpdate(versionUpdater);
			// Read after checkForUpdate; if the check failed, its error was already reported and
			// this reads whatever state the updater holds.
			if (versionUpdater.isNewVersionAvailable())
			{
				if (ConfirmDialog.confirm(frame,
					"A new version of Artificial Life is available. Would you like to install it?"))
				{
					// A failed download was reported by its worker, and no restart is offered.
					if (downloadUpdate(versionUpdater) && ConfirmDialog.confirm(frame, "To apply the changes you need to restart " +
						"Artificial Life. Would you like to do it now?"))
					{
					 try
					 {
					  frame.getTool().getBootstrap().restart();
					 } 
					 catch (InterruptedException ex)
					 {
						// Rethrown unchecked because execute declares no checked exceptions.
						throw new UIException(ex); 
					 }
					}
				}	
				
			}
			else
			{
				InformationDialog.show(frame, "No update available.");
			}
		}
		else
		{
			InformationDialog.show(frame, "No bootstrap defined.");
		}
	}
	
	private void checkForUpdate(final VersionUpdater versionUpdater )
	{
		SwingWorkerDialog worker = new SwingWorkerDialog(frame,"Checking for update",
			new SwingWorker<Object, Object>()
			{
				@Override
				public Object doInBackground()
				{
					try
					{
					 versionUpdater.checkNewVersion();
					} 
					catch (Throwable t)
					{
					 // Errors are reported here and not rethrown, so execute goes on to ask the
					 // updater for the result.
					 ExceptionHandler.getDefault().raise(t);
					}
					return null;
				}

				@Override
				protected void done()
				{
				}
			}
		);
		
		worker.execute();
		
	}	
	
	private boolean downloadUpdate(
		final VersionUpdater versionUpdater)
	{
		SwingWorkerDialog worker = new SwingWorkerDialog(frame,
			"Installing update", new SwingWorker<Object, Object>()
		{
		 @Override
		 public Object doInBackground()
		 {
		  try
			{
			 versionUpdater.downloadNewVersion();
			 // Boolean.TRUE marks success; a thrown error falls through to return null, which
			 // downloadUpdate treats as failure.
			 return Boolean.TRUE;
			} 
			catch (Throwable t)
			{
			 ExceptionHandler.getDefault().raise(t);
			}
		  	
		  return null;
		 }

		 @Override
		 protected void done()
		 {
		 }
		}
		);

		// True only when the worker's result is non-null, meaning downloadNewVersion returned
		// without throwing.
		return worker.execute() != null;		
	}
	
	private ALFrame frame;
}
