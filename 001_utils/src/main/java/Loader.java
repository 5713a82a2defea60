/*
 * Applies a pending update package, then launches so.bat whatever the update's result.
 */
import utils.update.updateSequence;

public class Loader {
	public static void main(String[] args) {
		
		try {
			new updateSequence().doUpdate();
			Runtime.getRuntime().exec("so.bat");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
