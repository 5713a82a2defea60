/*
 * Shows an undecorated, yellow, modal progress box. Its setVisible call blocks, so it runs on its
 * own thread: start shows it centred, setLabel and getLabel change its text from other threads,
 * and disposeDialog closes it and waits for that thread to end. The JDialog is built in the
 * constructor, so setLabel works even before start.
 */
package utils.update;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 提示更新的模态对话框
 */
public class waitingUpdateDialog extends Thread{

	
    private String title = ""; //标题
    private String messages = ""; //提示信息
    private JFrame parentFrame = null; //父窗口

    private JDialog clueDiag = null; // 对话框for _waitting
    private Dimension dimensions =Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * The screen size is read once at construction, and the box is a third of the screen wide,
     * such as 426 pixels on a 1280-wide screen.
     */
    private int width = dimensions.width/3; // 对话框宽度
    private int height = 40; // 对话框高度
    
    private JLabel messageLabel ;
    /**
     * 构造函数
     *
     * @param parentFrame 父窗口
     * @param messages 显示的信息
     * @param title 标题
     */
    public waitingUpdateDialog(JFrame parentFrame,String messages,String title) {
      this.parentFrame = parentFrame;
      this.messages = messages;
      this.title = title;
      this.initDiag();
    }

    protected void initDiag() {
      // true makes the dialog modal, which is why run blocks until it is disposed.
      clueDiag = new JDialog(parentFrame,title, true);
      clueDiag.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      JPanel messagePanel = new JPanel();
      messageLabel = new JLabel(messages);
      clueDiag.getContentPane().add(messagePanel);
      messagePanel.add(messageLabel);
      messagePanel.setBackground(Color.yellow);
    }

    public void setLabel(String msg){
    	messageLabel.setText(msg);
    }
    
    public String getLabel(){
    	return messageLabel.getText();
    }
    
	@Override
	public void run(){
		 // Centres the box: on a 1280×800 screen, left = (1280−426)/2 = 427 and top = (800−40)/2 =
		 // 380.
		 int left = (dimensions.width- width) / 2;
		 int top = 	(dimensions.height - height) / 2;

		 clueDiag.setSize(new Dimension(width, height));
		 clueDiag.setLocation(left, top);
		 // setUndecorated must come before setVisible, because a displayable dialog rejects the
		 // change.
		 clueDiag.setUndecorated(true); 
		 clueDiag.setVisible(true);
	}
	
	public void disposeDialog(){
		try{
			//先等显示线程显示出对话框，否则对话框会在关闭之后才显示，再也不关
			while(isAlive() && !clueDiag.isShowing()){
				sleep(10);
			}
			//刚显示就关闭的模态对话框可能还在等待：再关一次，直到显示线程结束
			do{
				clueDiag.dispose();
				join(100);
			}while(isAlive());
		}catch(InterruptedException e){
			clueDiag.dispose();
		}
	}
	
	 public static void main(String args[]){
		// Manual test: shows the box, changes its text, and closes it after three seconds.
		final waitingUpdateDialog c = new waitingUpdateDialog(null, "start", "update");
		c.start();
		
		c.setLabel("1");
		try{
			Thread.sleep(3000);
		}catch(Exception e){
			e.printStackTrace();
		}
		c.disposeDialog();
	 }
}
