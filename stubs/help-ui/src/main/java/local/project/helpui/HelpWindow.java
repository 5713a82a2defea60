// Stand-in for the window of Eclipse's help system (its help server and browser are not in this
// runtime): the tables of contents that HelpSystem reads, as a tree, and the chosen topic's page as
// plain text, read from the bundle that contributes it.
package local.project.helpui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.Platform;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IToc;
import org.eclipse.help.ITopic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.osgi.framework.Bundle;

public class HelpWindow implements Listener {
	private final Shell shell;
	private final Text text;

	public HelpWindow(Display display) {
		shell = new Shell(display);
		shell.setText("Help");
		shell.setLayout(new FillLayout());
		SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
		Tree tree = new Tree(sash, SWT.SINGLE | SWT.BORDER);
		text = new Text(sash, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		sash.setWeights(new int[] { 1, 2 });
		for (IToc toc : HelpSystem.getTocs()) {
			TreeItem item = new TreeItem(tree, SWT.NONE);
			item.setText(toc.getLabel());
			ITopic topic = toc.getTopic(null);
			item.setData(topic == null ? null : topic.getHref());
			addTopics(item, toc.getTopics());
			item.setExpanded(true);
		}
		tree.addListener(SWT.Selection, this);
		shell.setSize(800, 500);
	}

	public void open() {
		shell.open();
	}

	private static void addTopics(TreeItem parent, ITopic[] topics) {
		for (ITopic topic : topics) {
			TreeItem item = new TreeItem(parent, SWT.NONE);
			item.setText(topic.getLabel());
			item.setData(topic.getHref());
			addTopics(item, topic.getSubtopics());
		}
	}

	/** Shows the page of the chosen topic. */
	public void handleEvent(Event event) {
		String href = (String) event.item.getData();
		try {
			text.setText(href == null ? "" : read(href));
		} catch (IOException e) {
			text.setText(e.toString());
		}
	}

	/**
	 * @param href a topic's href as HelpSystem gives it: /bundle-id/path, maybe with #anchor or ?query
	 * @return the page's text without its head and tags, a blank line after each paragraph or heading
	 */
	static String read(String href) throws IOException {
		String path = href.split("[#?]")[0];
		int slash = path.indexOf('/', 1);
		Bundle bundle = Platform.getBundle(path.substring(1, slash));
		URL url = bundle == null ? null : bundle.getEntry(path.substring(slash));
		if (url == null) {
			throw new FileNotFoundException(href);
		}
		try (InputStream in = url.openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return html.replaceAll("(?is)<head>.*</head>", "").replaceAll("\\s+", " ")
					.replaceAll("(?i)<li>", "\n- ").replaceAll("(?i)</(p|h\\d|ul|ol)>", "\n\n")
					.replaceAll("<[^>]*>", "").replaceAll(" *\n *", "\n").replaceAll("\n{3,}", "\n\n")
					.trim();
		}
	}
}
