/*
 * Runnable that changes the owner's status widget image to match a playback state string given
 * beforehand through setState.
 */
package org.eclipse.core.runtime.karaoke;

final class ImageStateUpdater implements Runnable {
	private String			state;
	private ToolBarFactory	owner;

	ImageStateUpdater(final ToolBarFactory _owner) {
		this.owner = _owner;
	}

	public final void setState(final String _state) {
		this.state = _state;
	}

	@Override
	public final void run() {
		// A disposed SWT widget throws when it is changed, so this exits early once the widget is
		// gone.
		if (owner.statusWidget.isDisposed())
			return;

		// setState must have been called before run, because a null state fails on equals. States
		// other than 1 to 4 leave the image unchanged.
		if (this.state.equals("1") || this.state.equals("2"))
			owner.statusWidget.setImage(owner.playImage);
		else if (this.state.equals("3"))
			owner.statusWidget.setImage(owner.pauseImage);
		else if (this.state.equals("4"))
			owner.statusWidget.setImage(owner.stopImage);
	}
}
