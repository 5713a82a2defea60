/*
 * Bundle lifecycle hook: on start it publishes itself as the shared plugin, sets the plugin id,
 * picks a playback delegate and sets up logging; on stop it halts playback and drops the instance.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import proguard.annotation.Keep;

@Keep
public class Activator extends AbstractUIPlugin {

	private static Activator instance;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance=this;
		PluginActivator.setPlugin(this);
		PluginActivator.setPluginId("org.eclipse.core.runtime.kko");
		
		// getMode reads the edition that setPluginId may switch, and this id does not switch it.
		if (PluginActivator.getMode()==ProductEdition.KARAKEYOKE){
			PluginActivator.setDelegate(new TuxGuitarPlaybackControl());
		}
		
		LoggingConfigurator.configureLogging(this);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		PlaybackTransport.getInstance();
    	PlaybackTransport.handleCommand( TransportCommand.STOP);
		// Give the playback a moment to stop
		try {Thread.sleep(300L); } catch (InterruptedException e) { Log.logStatus(e);}
		instance=null;
		super.stop(context);
	}

	public static Activator getInstance(){
		return instance;
	}
}
