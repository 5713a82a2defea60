/*
 * Static registry shared across the plugin: it holds the plugin, its id, the edition derived from
 * that id and the playback delegate, and loads bundle resources and images through the stored
 * plugin. setPlugin must run before any resource or image loading.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.kko.protection.LD;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PluginActivator {
	
	private static Logger log = Logger.getLogger(PluginActivator.class);

	private static Dialog d = null;
	
	private static AbstractUIPlugin plugin = null;
	
	public static InputStream openResource(String path){
		// Returns null when the resource is missing or cannot be opened; the error is logged, not
		// thrown.
		InputStream stream = null;
		try {
			URL url = plugin.getBundle().getResource(path);
			stream = url.openStream();
		} catch (Exception e) {			
			log.error("",e);
		}
		
		return stream;
	}
	
	private static String pluginId = null;
	
	public static String getSeparator(){
		return "/";
	}
	
	public static Image loadImage(String path){
		InputStream stream = openResource(path);
		ImageData data = new ImageData(stream);
		// The transparency mask keeps transparent pixels transparent; the caller owns and must
		// dispose the returned Image.
		Image image = new Image(DisplayProvider.getDisplay(),data,data.getTransparencyMask());
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	public static ImageDescriptor loadImageDescriptor(String path) {
		Image loadImage = loadImage(path);
		// the descriptor keeps the data, not the image, so the image is disposed here
		ImageDescriptor descriptor = ImageDescriptor.createFromImageData(loadImage.getImageData());
		loadImage.dispose();
		return descriptor;
	}
	
	public static Dialog getDialog(){
		if (d==null){
			try {
				// Created once and cached; if LD cannot be instantiated directly, the name is
				// instantiated through EncryptedClassLoader instead.
				d = LD.class.newInstance();
			} catch (Throwable e) {				
				d = (Dialog)EncryptedClassLoader.getInstance().createInstance("LD");
			} 
			d.setBlockOnOpen(true);
		}
		
		return d;
	}

	public static AbstractUIPlugin getPlugin() {
		return plugin;
	}

	public static void setPlugin(AbstractUIPlugin p) {
		plugin = p;
	}
	
	public static String getPluginId() {
		return pluginId;
	}

	public static void setPluginId(String pluginSymbolicName) {
		pluginId = pluginSymbolicName;
		// Only this exact id switches the edition; any other id leaves the mode unchanged.
		if (pluginId.equals("org.eclipse.core.runtime.mdfun")){
			mode = ProductEdition.MIDI4FUN;
		}
	}
	
	private static ProductEdition mode = ProductEdition.KARAKEYOKE;
	
	public static ProductEdition getMode(){
		return mode;
	}
	
	public static PlaybackControl getDelegate() {
		// Falls back to NullPlaybackControl, so callers never get null, even after
		// setDelegate(null).
		if (delegate == null) delegate =new NullPlaybackControl();
		return delegate;
	}
	
	private static PlaybackControl delegate = null;

	public static void setDelegate(PlaybackControl c) {
		delegate=c;
	}
}
