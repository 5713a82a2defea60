/*
 * View whose contents are built by the plugin delegate in a one-column grid; init sets the part
 * name and a title tool tip made by word-wrapping a message.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.StringTokenizer;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class VN extends ViewPart {
	public void createPartControl(Composite parent) {
		GridLayout layout;

		layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		parent.setLayout(layout);

		PluginActivator.getDelegate().initialize(parent);
	}

	public void init(IViewSite site, IMemento memento) throws PartInitException {
		this.setPartName(Messages.VN_0);
		String input = Messages.MS_8;
		int length = 60;

		// wrap the tool tip text into lines of about 60 characters
		StringBuilder output = new StringBuilder();
		int lineLen = 0;
		StringTokenizer st = new StringTokenizer(input);
		while (st.hasMoreTokens()) {
			String word = st.nextToken();

			// A break goes in before a word that would push the count past 60: at 55 characters, a
			// 7-letter word starts a new line. Only word lengths are counted, not the spaces added
			// before each word.
			if (lineLen + word.length() > length) {
				output.append("\n");
				lineLen = 0;
			}
			output.append(" ").append(word);
			lineLen += word.length();
		}
		this.setTitleToolTip(output.toString());
		super.init(site, memento);
	}

	public void setFocus() {
	}
}
