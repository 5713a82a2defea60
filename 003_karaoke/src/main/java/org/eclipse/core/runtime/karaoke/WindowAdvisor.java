/*
 * Configures the main window: before opening it hides the cool bar and status line, sets the title
 * and subscribes to playback events; after opening it sizes the shell, creates the three
 * application views and resets the perspective if any registered kko. view is absent. Playback
 * events named "T" carry a subtitle that TitleUpdater applies to the title on the UI thread.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.views.IViewDescriptor;
import org.eclipse.ui.views.IViewRegistry;

public final class WindowAdvisor extends WorkbenchWindowAdvisor implements IPropertyChangeListener {
	
	/**
	 * Static so TitleUpdater can reach it; each new WindowAdvisor overwrites it, so it refers to
	 * the most recently built window.
	 */
	public static IWorkbenchWindowConfigurer configurer = null;
	
    public WindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
        WindowAdvisor.configurer=configurer;
    }

    public final ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new MainActionBarAdvisor(configurer);
    }

    public final void preWindowOpen() {
    	PlaybackTransport.addListener(this);
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setShowCoolBar(false);
        configurer.setShowStatusLine(false);
        configurer.setTitle(AppInfo.getAppName()+" ");
    }

    public final void postWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        Shell shell = configurer.getWindow().getShell();

        shell.setMinimumSize(640, 480);
      
        if(AppInfo.isFullStart())
        	shell.setMaximized(true);
        
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

        try {
        	// VIEW_CREATE creates the views without activating them; an exception from one skips
        	// the views after it.
        	page.showView("kko.SKV", null, IWorkbenchPage.VIEW_CREATE);
        	page.showView("kko.CV", null, IWorkbenchPage.VIEW_CREATE);
        	page.showView("kko.VN", null, IWorkbenchPage.VIEW_CREATE);			
		} catch (PartInitException e) {
			Log.logError(e);
		}
		
		// Reset the perspective if any of the application's views is missing
		IViewReference[] viewReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getViewReferences();
		IViewRegistry reg = PlatformUI.getWorkbench().getViewRegistry();
		for (IViewDescriptor view:reg.getViews()){
			// Matches any view id containing kko., not only ids starting with it.
			if (view.getId().indexOf("kko.")!=-1){
				boolean found=false;
				for (IViewReference ref:viewReferences){
					if (ref.getId().equals(view.getId())) {
						found=true;
						break;
					}
				}
				if (!found) {
					Log.println("View "+view.getId()+" doesn't found in the list of the active views. Perspective will be reset.");
					// Runs once per missing view, while the loop keeps checking against the
					// references read before the first reset.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().resetPerspective();
				}
			}
		}
    }
    
    String subtitle;
	@Override
	public final void propertyChange(PropertyChangeEvent event) {
	     if (event.getProperty().equals("T")){
	     	// The new value is cast to String, so any other type fails here.
	     	subtitle = (String)event.getNewValue();  
	     	Display display = PlatformUI.getWorkbench().getDisplay();
	     	// asyncExec queues the title change for the display thread and returns without
	     	// waiting.
	     	display.asyncExec(new TitleUpdater(this));
	        return;
	      }
	}
}
