// Stand-in for Eclipse's help system UI (org.eclipse.help.ui with its help server and browser, not
// in this runtime): the workbench's help support, showing the help in a plain HelpWindow.
package local.project.helpui;

import org.eclipse.help.IContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.help.AbstractHelpUI;

public class HelpUI extends AbstractHelpUI {

	/** Opens the help window. */
	public void displayHelp() {
		new HelpWindow(Display.getCurrent()).open();
	}

	/** There is no context help: opens the help window. */
	public void displayContext(IContext context, int x, int y) {
		displayHelp();
	}

	/** Opens the help window. */
	public void displayHelpResource(String href) {
		displayHelp();
	}

	public boolean isContextHelpDisplayed() {
		return false;
	}
}
