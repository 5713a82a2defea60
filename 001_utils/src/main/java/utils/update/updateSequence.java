/*
 * Client updater that works across two program starts. The run thread waits 100 seconds and
 * compares the x.x.x version in the local ver file with the server's. On Windows XP it then
 * downloads update.zip into the working folder; elsewhere it offers to open the download page. On
 * the next start, doUpdate (called from Loader) unpacks that zip, reads the serialized step list
 * at update/updateClass, runs each copy or cmd step and syncs the ver file. Meanwhile a modal
 * waitingUpdateDialog shows progress that a printDot thread animates.
 */
package utils.update;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import utils.MyConf;
import utils.tools.HostCheck;

public class updateSequence extends Thread {
	/**
	 * Both version strings must have exactly this length, 5 characters, as in "1.2.3".
	 */
	public final static int verLen = "0.0.0".length(); //版本长度必须为 x.x.x
	/**
	 * Filled from the deserialized updateClass, with updateData steps as values; iteration follows
	 * HashMap order, not insertion order.
	 */
	private HashMap sequence = new HashMap(); //新的升级序列，包括复制文件，运行命令等   
	
	private String getServerVer(String updateUrl){
		// Failures return marker text instead of null; neither "connect error" (13) nor
		// "Exception" (9) has length 5, so needUpdate treats both as no update.
		String re = "";
		try {
			URL MyURL = new URL(updateUrl);
			URLConnection con = MyURL.openConnection();
			InputStreamReader ins = new InputStreamReader(con.getInputStream());
			BufferedReader in = new BufferedReader(ins);
			StringBuffer sb = new StringBuffer();
			String str;
			while ((str = in.readLine()) != null) {
				sb.append(str);
			}
			re = sb.toString();
			
			in.close();
		} catch (ConnectException e1) {
			e1.printStackTrace();
			return "connect error";
		} catch (Exception e) {
			e.printStackTrace();
			return "Exception";
		}
		return re;
	}
	
	/**
	 * 取出当前版本
	 * @return 返回当前版本
	 */
	public String getLocalVer(String localVerFile){
		// Reads the first line of the file ver in the working folder; a missing file yields an
		// empty string.
		String re = "";
		try{
			BufferedReader br = new BufferedReader(
					new InputStreamReader(new FileInputStream("ver")));
			
			re = br.readLine();
			br.close();
		}catch(Exception e){
			e.printStackTrace();
			re = "";
		}
		
		return re;
	}
	
	public boolean needUpdate(){
		final String localVer = this.getLocalVer("ver");
		final String serverVer = this.getServerVer(MyConf.updateURL);
		//服务端版本或本地版本为空或者不规范，那么不更新
		if(serverVer == null || serverVer.length() != verLen || localVer == null || localVer.length()!=verLen)return false;
		
		// Lexical compare, which works because both strings share the fixed form: "0.1.2" against
		// "0.1.1" differs at the last character, and '2' > '1', so an update is needed.
		return (serverVer.compareToIgnoreCase(localVer) > 0);	
	}
	
	/**
	 * 下载更新包
	 * @param updateZipURL 升级压缩包url
	 * @return true 成功 false 失败
	 */
	public boolean getUpdateFiles(String updateZipURL){
		FileOutputStream out = null;
		try {
			//下载网络文件
	        URL url = new URL(updateZipURL);
	        // Saved in the working folder, where doUpdate looks for it on the next start.
	        String localUpdateFiles = "update.zip";
	        HttpURLConnection httpurl = (HttpURLConnection)url.openConnection();

	        httpurl.connect();
	        BufferedInputStream in = new BufferedInputStream(httpurl.getInputStream());
	        out = new FileOutputStream(localUpdateFiles);
	        byte[] buf = new byte[1024];

	        int size = 0;
	        while ((size = in.read(buf)) != -1) {
	        	out.write(buf, 0, size);
	        } 

	        in.close();
	        out.flush();
	        out.close();
		} catch (Exception e) {
		   e.printStackTrace();
		   if (out != null) { //不留下不完整的升级包
			   try {
				   out.close();
			   } catch (IOException e1) {
				   e1.printStackTrace();
			   }
			   new File("update.zip").delete();
		   }
		   return false;
		}
		return true;
	}
	
	/**
	 * 升级软件
	 * @return true 升级成功  false 升级失败
	 */
	public boolean doUpdate() {		

		if (new File("update.zip").exists()) {
			//升级操作
			if(HostCheck.isXP()){
				Object[] options = {"确定", "取消"};
				  int response = JOptionPane.showOptionDialog(null, "检测到升级文件，是否升级?",
																"升级",
																JOptionPane.YES_NO_OPTION,
																JOptionPane.QUESTION_MESSAGE,
																null,
																options,
																options[0]);		
				  // Any answer except the first button, including closing the dialog (-1), cancels
				  // and leaves update.zip in place for the next start.
				  if(response != 0)return false;
				  
				waitingUpdateDialog showDialog = new waitingUpdateDialog(null,"升级开始...", "升级软件");
				// The modal dialog blocks the thread that shows it, so it gets its own thread
				// while this one keeps working.
				showDialog.start();

				final printDot dot = new printDot(showDialog);
				dot.setDaemon(true); //点点线程不阻止程序退出
				dot.start();
				
				// 删除老的update文件夹,如果存在

				File oldUpdateFold = new File("update");
				//判断他的目录是否存在
				if (oldUpdateFold.exists() && oldUpdateFold.isDirectory()) {
					// Clearing the old folder keeps files from an earlier package out of this
					// run's copy steps.
					deleteFold(oldUpdateFold);
				}

				// 执行手动解压操作
				showDialog.setLabel("开始解压文件...");

				if (!ZipUtil.unZip("update.zip", "./")) {	 //解压到当前目录
					showDialog.setLabel("升级失败，您可以手动下载升级");
					
					try{
						// Keeps the failure message visible for three seconds before closing.
						Thread.sleep(3000);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					showDialog.disposeDialog();
					dot.theDialog = null;
					return false;
				}

				showDialog.setLabel("解压完成，开始升级...");


				//解压完成，通过updateClass 来批量执行
				
				//通过序列化 提取升级信息
				final File sequenceClassFile = new File("update/updateClass");
				// The archive must contain an update folder, since every later step reads paths
				// under update/.
				if(!sequenceClassFile.exists()){
					showDialog.disposeDialog();
					dot.theDialog = null;
					return false;
				}
				
				updateClass up = new updateClass().getUpdateClass("update/updateClass");
				// A null result is treated as a failed update.
				if(up==null){
					showDialog.disposeDialog();
					dot.theDialog = null;
					return false;
				}
				
					sequence = up.sequence;
					Iterator it = sequence.keySet().iterator();
					updateData d = null;
					while(it.hasNext()){
						showDialog.setLabel("正在执行升级序列...");
						final Object key = it.next();
						d = (updateData)sequence.get(key);
						if(d!=null){
							//判断是否是copy
							if(d.UpdateType.equalsIgnoreCase("copy")){
								try {
									// Copies update/<name> to <fold>/<name> and deletes the
									// source; a false result or a missing source aborts the whole
									// run, and steps already done stay done.
									if(!copyFile(
											new File("update" + File.separator + d.UpdateFileName), 
											new File(d.UpdateFileFold + File.separator + d.UpdateFileName), 
											true))//执行完之后删除文件
										throw new IOException("copy " + d.UpdateFileName + " failed");
								} catch (Exception e) {
									e.printStackTrace();
									showDialog.disposeDialog();
									dot.theDialog = null;
									return false;
								}
							}
							
							//判断是否cmd
							if(d.UpdateType.equalsIgnoreCase("cmd")){
								//执行指定命令
								try {
									// The command is started, not awaited, so the next step may
									// run before it finishes.
									Runtime.getRuntime().exec(d.UpdateCMD);
								} catch (Exception e) {
									e.printStackTrace();
									showDialog.disposeDialog();
									dot.theDialog = null;
									return false;
								}
							}
						}
					}
					
					try {
						//删除本地升级包
						showDialog.setLabel("开始删除残留文件...");
						final File updateZip = new File("update.zip");
						if(updateZip.exists())updateZip.delete();
						
						// The ver copy keeps its source and runs only after every step succeeded,
						// so needUpdate sees the new version only for a completed update.
						showDialog.setLabel("开始升级版本号...");
						
						//同步升级文件夹的版本号
						copyFile(
								new File("update" + File.separator + "ver"), 
								new File("ver"), 
								false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					showDialog.setLabel("升级完成，正在重新启动程序...");
					showDialog.disposeDialog();
					showDialog = null;
					dot.theDialog = null; //停止点点线程
			}else{
				System.out.print("update: No XP System");
				return false;
			}
			
			return true;
		}else{
			System.out.print("No update.zip found");
			return false;
		}
	}
	
	/**
	 * 点点类
	 *
	 */
	public class printDot extends Thread{
		/**
		 * volatile so that the null written by doUpdate's thread is seen by this loop, which then
		 * ends within about a second.
		 */
		volatile waitingUpdateDialog theDialog = null;
		public printDot(waitingUpdateDialog w){
			theDialog = w;
		}
		
		public void run(){
			while(theDialog!=null){
				try{
					sleep(1000);
					// Copied to a local so a null set between the check and the call cannot be
					// dereferenced.
					final waitingUpdateDialog w = theDialog;
					if(w!=null)w.setLabel(w.getLabel()+".");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 文件复制
	 * @param oFile 源文件
	 * @param tFile 目标文件
	 * @param delFile 是否在文件复制完成后删除他
	 * @return true 成功 false 失败
	 * @throws FileNotFoundException
	 */
	public static boolean copyFile(File oFile, File tFile, boolean delFile)
			throws FileNotFoundException {
		// A missing source is reported by exception and other I/O errors by returning false; an
		// existing tFile is overwritten.
		if (!oFile.exists()) {
			throw new FileNotFoundException(new StringBuffer("file[").append(
					oFile.getName()).append("]   not   found!").toString());
		}
		try {
			byte b[] = new byte[1024];
			int readLen = 0;
			FileInputStream fin = new FileInputStream(oFile);
			FileOutputStream fout = new FileOutputStream(tFile);

			while ((readLen = fin.read(b, 0, b.length)) != -1) {
				fout.write(b, 0, readLen);
			}
			fin.close();
			fout.close();
			
			if(delFile){
				// The source is removed only after both streams are closed.
				oFile.delete();
			}
			
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 删除文件夹
	 * @param path 被删除路径
	 */
	public void deleteFold(File path) {
		// Depth-first: children are deleted first because File.delete fails on a non-empty folder.
		if (!path.exists())
			return;
		if (path.isFile()) {
			path.delete();
			return;
		}
		File[] files = path.listFiles();
		for (int i = 0; i < files.length; i++) {
			deleteFold(files[i]);
		}
		path.delete();
	}

	@Override
	public void run(){
		//程序启动延迟
		try{
			// Waits 100 seconds after start before checking.
			sleep(100*1000);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		System.out.println("Update detection start...");
		
		updateSequence myUpdate = new updateSequence();

		if (myUpdate.needUpdate()) {
			boolean doupdate = true;
			// Outside XP the user is only sent to the download page, and nothing is downloaded.
			if (!HostCheck.isXP()) {
				Object[] options = { "确定", "取消" };
				int response = JOptionPane.showOptionDialog(null, "检测到更新版本，是否下载?",
						"吉他谱搜搜升级", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				if (response != 0)
					doupdate = false;
				
				if(doupdate){
					//唤起下载网站
					HostCheck.openURL("http://www.tabsearch.example/html/4/n-4.html");
					return;
				}
				
				
			}else{ //xp系统 直接下载 用小客户端实现
				System.out.println("XP, Need update");
				
				// The zip lands in the working folder, where doUpdate picks it up on the next
				// start.
				if(myUpdate.getUpdateFiles(MyConf.rootSite + "update/updateclient/update.zip")){
					System.out.println("download client update zip success");
				}
			}
		}else{
			System.out.println("System no need update");
		}
	}
	
	/**
	 * 升级测试
	 */
	public void genTestUpdateClass(){
		// Builds a one-step package description (copy update/so.exe into ../lib, keyed by file
		// name) and saves it under the name updateClass.
		final updateClass up = new updateClass();
		
		//copy work
		updateData u1 = new updateData("copy", "so.exe", "../lib", "");
		up.sequence.put(u1.UpdateFileName, u1);
		
		
		up.saveUpdate("updateClass");
	}
	/**
	 * 升级测试
	 */
	public static void main(String args[]){
		new updateSequence().genTestUpdateClass();
	}
}
