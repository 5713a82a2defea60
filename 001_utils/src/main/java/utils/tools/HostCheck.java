/*
 * Static helpers for startup checks on the host: a screen-width warning, creation of the app's
 * local folders, a Windows XP test on the os.name property, and opening a web page. The update
 * code uses isXP to choose between applying packages in place and sending the user to a download
 * page. openURL falls back to a fixed Internet Explorer path when desktop browsing is unavailable.
 */
package utils.tools;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JOptionPane;

import utils.MyConf;

/**
 * 对当前环境的初始化和检测类
 */
public class HostCheck {
	public final static int MINSCREEN = 1024;

	public static void main(String args[]) {
		openURL("http://www.tabsearch.example/html/4/n-4.html");
	}
	
	/**
	 * 屏幕分辨率检测
	 */
	public static void checkScreen(){
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Warns only for a known, positive width below MINSCREEN: an 800-pixel-wide screen shows
		// the dialog, while 1024 and above do not.
		if(screenWidth > 0 && screenWidth < MINSCREEN){
			JOptionPane.showMessageDialog(null, "屏幕分辨率小于"+MINSCREEN+"，部分功能无法正常显示，推荐使用1280×800以上分辨率", "出错啦！",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 创建程序所需的文件夹（不存在时）
	 */
	public static void mkAppFold(){
		final File app_fold = new File(MyConf.app_local_fold);
		final File app_upload_fold = new File(MyConf.LocalUploadFold);
		
		final File app_im_fold = new File(MyConf.im_fold);
		final File app_im_fold_msgs = new File(MyConf.im_fold+File.separator+"msgs");
		
		// mkdir creates a single level, so each parent must already exist; this is why the im
		// folder is made before its msgs subfolder.
		if(!app_fold.exists())app_fold.mkdir();
		if(!app_upload_fold.exists())app_upload_fold.mkdir();
		
		if(!app_im_fold.exists())app_im_fold.mkdir();
		if(!app_im_fold_msgs.exists())app_im_fold_msgs.mkdir();
	}
	
	public static boolean isXP(){
		  String osName = System.getProperty( "os.name" );
		  // True when XP appears after the first character; "Windows XP" gives index 8, while a
		  // name starting with XP would give 0 and return false.
		  if ( ( osName != null ) && ( osName.length() > 0 ) && ( osName.indexOf( "XP") > 0 ) ) return true;
		  else return false;
	}
	
	public static void openURL(String url){
		boolean browsed = false;
    	final Desktop desktop = Desktop.getDesktop();
    	if(desktop.isSupported(Desktop.Action.BROWSE)){
    		try {
				desktop.browse(URI.create(url));
				browsed = true;
			} catch (IOException ex) {
				ex.printStackTrace();
				browsed = false;
			}
    	}
    	
    	// Launches Internet Explorer at its default install path when the desktop cannot browse or
    	// browsing threw.
    	if(!browsed){
    		try {
    			Runtime.getRuntime().exec("C:\\Program Files\\Internet Explorer\\iexplore.exe " + url);
			} catch (Throwable t) {
				t.printStackTrace();
			}
    	}
	}
}
