package utils;

import java.io.File;

/**
 * 程序配置
 * 网站地址由系统属性 rootSite 设置，默认指向本机 (-DrootSite=http://host:port/)
 */
public class MyConf {
	public static String rootSite = System.getProperty("rootSite", "http://127.0.0.1:8000/"); //网站根地址，以 / 结尾
	public static String updateURL = rootSite + "update/updateclient/ver"; //最新版本号 x.x.x

	public static String install_path = System.getProperty("user.dir"); //安装目录
	public static String app_local_fold = System.getProperty("user.home") + File.separator + "local-app-files"; //本地程序文件夹
	public static String LocalUploadFold = app_local_fold + File.separator + "upload"; //上传文件夹
	public static String im_fold = app_local_fold + File.separator + "im"; //消息文件夹
}
