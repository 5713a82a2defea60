/*
 * Sets the window title to the app name, adding " - " and the advisor's subtitle when non-empty.
 */
package org.eclipse.core.runtime.karaoke;

final class TitleUpdater implements Runnable {
	
	private WindowAdvisor advisor;
	
	TitleUpdater(WindowAdvisor advisor){
		this.advisor=advisor;
	}
	
	@Override
	public final void run() {
		
		WindowAdvisor.configurer.setTitle(AppInfo.getAppName()+(advisor.subtitle.equals("")?"":(" - "+advisor.subtitle)));
		
	}
}
