/*
 * On each selection, opens a tempo popup anchored under the clicked tool item. It passes along the
 * label text that the popup uses to rebuild the item's caption when it closes.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

final class TempoDialogListener extends SelectionAdapter {
  private final String                       label;

  TempoDialogListener(ToolBarFactory owner, String _label) {
    super();
    this.label = _label;
  }

  public final void widgetSelected(final SelectionEvent event) {
    final ToolItem item = (ToolItem) event.widget;
    final ToolBar bar = item.getParent();
    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

    // Each click creates a new dialog, and nothing is kept from one opening to the next.
    final TempoPopupDialog dialog = new TempoPopupDialog(this, bar, item, this.label);
    dialog.open();
  }
}
