package utils.update;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 升级序列，序列化保存在升级包的 update/updateClass 中
 */
public class updateClass implements Serializable {
	private static final long serialVersionUID = 1L;

	public HashMap sequence = new HashMap(); //升级序列 updateData

	/**
	 * 读取升级序列
	 * @param file 序列文件
	 * @return 升级序列，失败时 null
	 */
	public updateClass getUpdateClass(String file) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			updateClass up = (updateClass) in.readObject();
			in.close();
			return up;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存升级序列
	 * @param file 序列文件
	 * @return true 成功 false 失败
	 */
	public boolean saveUpdate(String file) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(this);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
