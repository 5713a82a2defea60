package org.eclipse.core.runtime.karaoke;

import java.util.Formatter;
import java.util.Iterator;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * <code>RangeMenuListener</code> builds the menu of loop range and time
 * stamp actions and shows it below the selected tool item.
 */
public final class RangeMenuListener extends SelectionAdapter 
{ 

    private Composite parent;
    private Menu menu;
    /**
     * Same set object as the current song's sortedItems, so the add and remove listeners change the
     * song's set. It is null until the first click.
     */
    TreeSet timeStamps;

    public RangeMenuListener(Composite parentControl)
    { this.parent = parentControl; }

    /**
     * A new Menu is built on every click, so its labels and seek targets reflect the song at click
     * time.
     */
    public final void widgetSelected(SelectionEvent e)
    { 
        // build a fresh menu in place of the last one and fetch the time stamps
        if (menu != null) menu.dispose();
        menu = new Menu(parent); timeStamps = PlaybackTransport.getCurrentSong().sortedItems;

        // entry for seeking to the range start
        MenuItem incipit = new MenuItem(menu, SWT.NONE); 

        long startTime = PlaybackTransport.getCurrentSong().startTime;
        Formatter formatter = new Formatter();
        // Worked example: 125,500,000 µs gives "02:05". Microseconds are dropped from the label.
        long minutes = startTime/(60*1000000L), seconds = 
                 (startTime-(minutes*60*1000000L))/1000000L;
        formatter.format("%02d:%02d", minutes, seconds);
        String startTimeString = formatter.toString();
        formatter.close();


        long startTick = PlaybackTransport.getCurrentSong().startTick;
        incipit.setText(Messages.GTTDDSL_1 + " " + startTimeString + " " +
                                       Messages.GTTDDSL_4 + ", " + startTick + " " + Messages.GTTDDSL_3);
        // The start tick is captured now. A later change to the range shows only in a menu built
        // after it.
        incipit.addSelectionListener(new SeekToStartListener(this, startTick));

        // entry for seeking to the range end
        MenuItem endLine = new MenuItem(menu, SWT.NONE); 

        long endTime = PlaybackTransport.getCurrentSong().endTime;
        formatter = new Formatter();
        minutes = endTime/(60*1000000L); seconds = 
                 (endTime-(minutes*60*1000000L))/1000000L;
        formatter.format("%02d:%02d", minutes, seconds);
        String endTimeString = formatter.toString();
        formatter.close();

        long endTick = PlaybackTransport.getCurrentSong().endTick;
        endLine.setText(Messages.GTTDDSL_6 + " " + endTimeString + " " +
                                       Messages.GTTDDSL_4 + ", " + endTick + " " + Messages.GTTDDSL_3);
        endLine.addSelectionListener(new SeekToEndListener(this, endTick));

        // add extend, shrink buttons
        MenuItem extend = new MenuItem(menu, SWT.NONE); extend.setText(Messages.GTTDDSL_10);
        extend.addSelectionListener(new ExtendRangeListener(this));
        MenuItem shrink = new MenuItem(menu, SWT.NONE); shrink.setText(Messages.GTTDDSL_11);
        shrink.addSelectionListener(new ShrinkRangeListener(this));

        // add separated time input
        new MenuItem(menu, SWT.SEPARATOR);
        MenuItem openTimeDialog = new MenuItem(menu, SWT.NONE); openTimeDialog.setText(Messages.GTTD_10);
        openTimeDialog.addSelectionListener(new OpenTimeDialogListener(this));

        // one entry per time stamp
        for (Iterator i = timeStamps.iterator(); i.hasNext(); ) {

            TimeStamp entry = (TimeStamp)i.next();
            MenuItem stampItem = new MenuItem(menu, SWT.NONE);
            // Each entry's tick is captured in its own listener when the menu is built.
            stampItem.setText(Messages.GTTD_10 + " " + entry.describe(true));
            stampItem.addSelectionListener(new TimeStampSelectListener(this, entry.getTick()));
        }

       
        // add button for adding a time stamp; disabled past 20 entries
        MenuItem add = new MenuItem(menu, SWT.NONE); add.setText(Messages.GTTDDSL_17);
        // Disabled only above 20 stamps, so the menu still allows adding the 21st.
        if (timeStamps.size() > 20) {
            add.setEnabled(false);
        }
        add.addSelectionListener(new AddRangeListener(this));

        MenuItem remove = new MenuItem(menu, SWT.NONE); remove.setText(Messages.GTTDDSL_18);
        remove.addSelectionListener(new RemoveRangeListener(this));
        MenuItem clear = new MenuItem(menu, SWT.NONE); clear.setText(Messages.GTTDDSL_19);
        clear.addSelectionListener(new ClearSelectListener(this));

        if (menu.isVisible()) {
            // the menu is visible, hide it
            menu.setVisible(false);
            return;
        }

        // position of the tool item on the display
        ToolItem item = (ToolItem) e.widget; ToolBar bar = item.getParent();
        // toDisplay turns the item's toolbar-relative position into the display coordinates that
        // Menu.setLocation expects.
        Rectangle rec = item.getBounds(); Point p = bar.toDisplay(new Point(rec.x, rec.y));

        // put the menu below the tool item
        menu.setLocation(p.x, p.y + rec.height);
        menu.setVisible(true); }
}
