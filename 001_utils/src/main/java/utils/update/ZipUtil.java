/*
 * Zips a folder tree into a file and extracts a zip archive into a folder; the updaters use it to
 * unpack downloaded packages. doZip walks the tree through the recursive compress, which writes
 * each file as one entry, while unZip only swaps its arguments into unzipFile. Both report failure
 * by printing the exception and returning false rather than throwing.
 */
package utils.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * 解压zip文件
	 * @param srcZip zip文件全地址
	 * @param dstFold 解压目标文件夹
	 * @return true 成功 false 失败
	 */	
	public static boolean unZip(String srcZip,String dstFold){
		// unzipFile takes the target folder first, hence the swapped order.
		return unzipFile(dstFold,srcZip);
	}	
	
	/**
	 * 对srcFold文件夹进行zip压缩 
	 * @param srcFold 源文件夹 例如 srcFold = d:\b c 下有111.txt,d下有222.txt 那么 srcFold = d:\b
	 * @param dstZip 压缩后保存的文件路径
	 * @return true 成功 false 失败
	 */
	public static boolean doZip(String srcFold, String dstZip) {
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
					new File(dstZip)));
			 
			// The empty prefix makes srcFold's own name the first path part of each entry, so
			// 111.txt directly under d:\b becomes /b/111.txt.
			compress(zos, new File(srcFold), "");
			zos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 对文件进行压缩
	 * @param zos 输出的zip流
	 * @param file 要进行压缩的文件
	 * @param context 条目名前缀
	 * @throws IOException
	 */
	public static void compress(ZipOutputStream zos, File file, String context)
			throws IOException {
		if (file.isFile()) {
			// 说明是文件
			byte[] by = new byte[(int) file.length()];
			FileInputStream is = new FileInputStream(file);
			is.read(by);
			is.close();
			ZipEntry ze = new ZipEntry(context + file.getName());
			zos.putNextEntry(ze);
			zos.write(by);
			zos.closeEntry();
		} else if (file.isDirectory()) {
			// 说明该文件是目录
			File[] files = file.listFiles();
			if (files == null) {
				// 无法列出目录内容时跳过
				return;
			}
			for (int index = 0; index < files.length; index++) {
				// Each level appends "/", the folder's name and "/" to the prefix passed down.
				compress(zos, files[index], context + "/" + file.getName()
						+ "/");
			}
		}
	}


	/**
	 * 解压 zip 文件
	 * @param targetPath 解压目标文件夹
	 * @param zipFilePath zip文件路径
	 * @return true 成功 false 失败
	 */
	public static boolean unzipFile(String targetPath, String zipFilePath) {
		try {
			File zipFile = new File(zipFilePath);
			InputStream is = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(is);
			ZipEntry entry = null;
			System.out.println("开始解压:" + zipFile.getName() + "...");
			while ((entry = zis.getNextEntry()) != null) {
				String zipPath = entry.getName();
				try {
					// Resolves the entry against the target and rejects it if its canonical path
					// leaves the target folder, such as an entry named ../x; the throw lands in
					// the per-entry catch below.
					if (!new File(targetPath + File.separator + zipPath).getCanonicalFile().toPath()
							.startsWith(new File(targetPath).getCanonicalFile().toPath())) {
						throw new IOException("条目不在解压目标文件夹内");
					}
					if (entry.isDirectory()) {
						File zipFolder = new File(targetPath + File.separator
								+ zipPath);
						if (!zipFolder.exists()) {
							zipFolder.mkdirs();
						}
					} else {
						File file = new File(targetPath + File.separator
								+ zipPath);
						// Parent folders are created first because an archive need not list a
						// directory entry before the files inside it.
						if (!file.exists()) {
							File pathDir = file.getParentFile();
							pathDir.mkdirs();
							file.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(file);
						int bread;
						// Copies the current entry one byte at a time until the stream reports its
						// end with -1.
						while ((bread = zis.read()) != -1) {
							fos.write(bread);
						}
						fos.close();
					}
					System.out.println("成功解压:" + zipPath);
				} catch (Exception e) {
					// Any failing entry stops extraction and returns false, and entries already
					// written stay on disk.
					System.out.println("解压" + zipPath + "失败");
					zis.close();
					return false;
				}
			}
			zis.close();
			is.close();
			System.out.println("解压结束");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		// Round-trip test with fixed local paths.
		doZip("d:\\update", "d:\\update.zip");
		unzipFile("d:\\222", "d:\\update.zip");
	}
}
