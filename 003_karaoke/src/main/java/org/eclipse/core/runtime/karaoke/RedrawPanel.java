/*
 * Tool bar built through ToolBarFactory that registers itself on the TuxGuitar singleton in its
 * constructor and runs its own PeriodicTimeUpdater on each b callback.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.widgets.Composite;
import org.herac.tuxguitar.gui.TuxGuitar;
import org.herac.tuxguitar.gui.editors.TGRedrawListener;

/**
 * Tool bar panel that refreshes its time display on editor redraws.
 */
public final class RedrawPanel extends ToolBarFactory implements TGRedrawListener {
	private PeriodicTimeUpdater timeUpdater = new PeriodicTimeUpdater(this);

	public RedrawPanel(final Composite parent, final boolean karaokeMode) {
		super(parent, true);
		TuxGuitar.a_5().a_15().a(this);
	}

	@Override
	public final void b(int type) {
	  // This busy check repeats the updater's own guard, so an update already in progress is
	  // skipped before run is entered.
	  if (!busy && !TuxGuitar.a_5().c_2())
	    this.timeUpdater.run();
	}
}
