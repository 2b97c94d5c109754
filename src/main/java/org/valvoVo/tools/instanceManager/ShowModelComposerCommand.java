package org.valvoVo.tools.instanceManager;

import org.valvoVo.kernel.Instance;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.modelComposer.ModelComposerFrame;

/**
 * Command used to show the model composer.
 *
 */
public class ShowModelComposerCommand extends Command {

  private Instance instance;

  /**
   * Creates a <code>ShowModelComposerCommand</code>.
   *
   * @param instance   Linked instance.
   */
  public ShowModelComposerCommand(Instance instance) {
    this.instance = instance;
  }

  @Override
  public void execute() {

    // Open single instance.
    if (ModelComposerFrame.getInstance() == null)
      new ModelComposerFrame(false).setVisible(true);
    else
      ModelComposerFrame.getInstance().setVisible(true);

    // Open the model of the associated instance.
    if (instance != null)
      ModelComposerFrame.getInstance().openModel(instance.getModel());
  }
}
