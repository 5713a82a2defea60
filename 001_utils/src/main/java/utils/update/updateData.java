/*
 * Serializable description of one update step: its type ("copy" or "cmd"), the file and
 * destination folder for copies, or a command line.
 */
package utils.update;

import java.io.Serializable;

public class updateData implements Serializable {
	public updateData(String updateType, String updateFileName,
			String updateFileFold, String updateCMD) {
		super();
		UpdateType = updateType;
		UpdateFileName = updateFileName;
		UpdateFileFold = updateFileFold;
		UpdateCMD = updateCMD;
	}

	public String UpdateType;
	public String UpdateFileName;
	public String UpdateFileFold;
	public String UpdateCMD;
}
