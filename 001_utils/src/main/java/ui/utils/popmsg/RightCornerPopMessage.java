/*
 * Builds and shows, all inside the constructor, a small always-on-top window in the bottom-right
 * corner of the usable screen area, with a title and a message on a yellow panel. The window
 * disposes itself on a click or when a one-shot Swing timer fires after SHOW_TIME milliseconds.
 */
package ui.utils.popmsg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * 屏幕右下角弹出的提示消息，数秒后或点击时关闭
 */
public class RightCornerPopMessage {
	/**
	 * Delay before the timer disposes the window: 8000 gives eight seconds.
	 */
	public final static int SHOW_TIME = 8000; //显示时间（毫秒）

	private JWindow win = new JWindow();

	public RightCornerPopMessage(String title, String message) {
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createLineBorder(Color.gray));
		panel.setBackground(Color.yellow);
		panel.add(new JLabel(" " + title), BorderLayout.NORTH);
		panel.add(new JLabel(" " + message + " "), BorderLayout.CENTER);
		win.getContentPane().add(panel);
		// At least 250 pixels wide, wider if the message label needs it. The height is fixed at 80
		// whatever the text.
		win.setSize(Math.max(250, panel.getPreferredSize().width), 80);

		//屏幕可用区域（除去任务栏）的右下角
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Needs the final size, so it comes after setSize: a 1920x1040 usable area at 0,0 and a
		// 250x80 window give 1670,960.
		win.setLocation(screen.x + screen.width - win.getWidth(), screen.y + screen.height - win.getHeight());
		win.setAlwaysOnTop(true);

		panel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				win.dispose();
			}
		});
		Timer timer = new Timer(SHOW_TIME, e -> win.dispose());
		// Fires once; without this, dispose would run again every SHOW_TIME.
		timer.setRepeats(false);
		timer.start();
		win.setVisible(true);
	}
}
