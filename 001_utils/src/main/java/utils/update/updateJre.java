/*
 * Background updater for the bundled JRE, run as a thread that waits ten seconds after start. It
 * first applies any update.zip left in the jre folder by an earlier run, unpacking it over that
 * folder and asking for a restart. It then compares the integer in the local ver file with the
 * server's and downloads a newer update.zip for the next run. A failed download is deleted so the
 * next run does not unpack a partial archive.
 */
package utils.update;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import ui.utils.popmsg.RightCornerPopMessage;

import utils.MyConf;

public class updateJre extends Thread{
	
	/**
	 * These paths are built from MyConf when the object is created, so MyConf.install_path must be
	 * set first, as main does.
	 */
	public String jrePath = MyConf.install_path + File.separator + "jre"; //jre根目录
	public String verPath = jrePath + File.separator + "ver"; //版本号文件路径
	public String localUpdateZip = jrePath + File.separator + "update.zip"; //升级文件路径
	public String verUrl = MyConf.rootSite + "update/updatejre/update.php";//新版本url
	public String updateZipURL = MyConf.rootSite + "update/updatejre/update.zip";
	
	
	@Override
	public void run() {
		try{
			sleep(10*1000);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		// Order matters: a package downloaded now is unpacked only on the next start, after it has
		// been fully written.
		doUpdate();
		downloadUpdate();
	}

	public boolean downloadUpdate(){
		boolean doUpdate = false;
		
		final String local = this.getLocalVer();
		final String remote = this.getServerVer();
		// A connection failure comes back as text such as "connect error", which parseInt rejects,
		// so no download follows; an empty reply skips the download as well.
		if(remote == null || remote.trim().equals("")){
			doUpdate = false;
		}else{
			// A missing or empty local ver file triggers a download whenever the server answered.
			if(local == null || local.trim().equals("")){
				doUpdate = true;
			}else{

				try{
					// Numeric compare: remote 12 against local 9 downloads, while equal values do
					// not.
					if(Integer.parseInt(remote.trim()) > Integer.parseInt(local.trim()))doUpdate = true;
				}catch(NumberFormatException e){ //服务端不可用或版本号不规范时不更新
					e.printStackTrace();
				}
			}
		}
		
		if(doUpdate){
			final boolean is_download_ok = this.getUpdateFiles();
			if(!is_download_ok){
				if(new File(localUpdateZip).exists()){
					new File(localUpdateZip).delete();
				}
				
				return false;
			}
		}
		
		// True also when no update was needed; false only means a failed download.
		return true;
	}
	
	/**
	 * 取出当前版本
	 * @return 返回当前版本
	 */
	public String getLocalVer(){
		String re = "";
		if(!new File(verPath).exists()){
			return re;
		}
		
		try{
			BufferedReader br = new BufferedReader(
					new InputStreamReader(new FileInputStream(verPath)));
			
			re = br.readLine();
			br.close();
			// readLine gives null for an empty file, which is mapped to empty so callers treat it
			// as no version.
			if(re==null)return "";
		}catch(Exception e){
			e.printStackTrace();
			re = "";
		}
		
		return re;
	}
	
	public String getServerVer(){
		String re = "";
		try {
			URL MyURL = new URL(verUrl);
			URLConnection con = MyURL.openConnection();
			InputStreamReader ins = new InputStreamReader(con.getInputStream());
			BufferedReader in = new BufferedReader(ins);
			StringBuffer sb = new StringBuffer();
			String str;
			// Lines are joined without separators, so a multi-line reply becomes one string.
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
	
	public boolean getUpdateFiles(){
		try {
			if(new File(localUpdateZip).exists()){
				new File(localUpdateZip).delete();
			}
			//下载网络文件
	        URL url = new URL(updateZipURL);
	        HttpURLConnection httpurl = (HttpURLConnection)url.openConnection();

	        httpurl.connect();
	        BufferedInputStream in = new BufferedInputStream(httpurl.getInputStream());
	        FileOutputStream out = new FileOutputStream(localUpdateZip);
	        byte[] buf = new byte[1024];

	        int size = 0;
	        // Copies in 1024-byte chunks and writes only the count actually read.
	        while ((size = in.read(buf)) != -1) {
	        	out.write(buf, 0, size);
	        } 

	        in.close();
	        out.flush();
	        out.close();
		} catch (Exception e) {
		   e.printStackTrace();
		   return false;
		}
		return true;
	}
	
	public boolean doUpdate() {
		// Both outcomes delete the package, so a bad archive is not retried on every start.
		if (new File(localUpdateZip).exists()) {
	    	if(!ZipUtil.unZip(localUpdateZip, jrePath)){
				new File(localUpdateZip).delete();
				return false;
			}else{
				new File(localUpdateZip).delete();
				// Success only shows a corner popup asking the user to restart; nothing is
				// relaunched here.
				new RightCornerPopMessage("吉他谱搜搜 提示：","基础库升级成功，请重启软件");
			}

			return true;
		}

		return false;
	}

	public static void main(String args[]){
		// Sets the install path before constructing, since the field initialisers read it.
		MyConf.install_path = "C:\\Program Files\\jitapusoso";
		updateJre test = new updateJre();
		test.start();
	}
}
