/*
 * Drop-down toolbar item whose text shows a status label chosen from MidiState's mode. The
 * two-argument constructor creates the item and fills its text. It also subscribes a
 * WorkbenchPropertyListener to the plugin preference store, so a change of the mkmPr preference
 * posts a refresh. That subscription is removed when the item is disposed. After each text change,
 * the ToolBarRefresher is asked to lay the bar out again.
 */
package org.eclipse.core.runtime.karaoke;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Элемент панели инструментов, показывающий текущий режим MIDI.
 */
public class StatusToolItem implements Refreshable, DisposeListener
{
    private ToolItem statusItem;
    private ToolBarRefresher statusSink;
    private WorkbenchPropertyListener preferenceListener;

    static
    {
        Logger.getLogger(StatusToolItem.class);
    }


    /**
     * Пустой конструктор.
     */
    public StatusToolItem()
    {
        // statusItem and statusSink both stay null here, so refresh would fail on an instance
        // built this way.
        this.statusItem = null;
    }

    /**
     * 
     * @param parent
     * @param statusSink
     */
    public StatusToolItem(final ToolBar parent, ToolBarRefresher statusSink)
    {
        this.statusSink = statusSink;
        // --- Создаем выпадающий элемент статуса
        this.statusItem = new ToolItem(parent, SWT.DROP_DOWN);
        this.statusItem.setToolTipText(Messages.CV_50);
        // refresh uses statusSink, so statusSink must be assigned before this first call.
        this.refresh();
        
        preferenceListener = new WorkbenchPropertyListener(this);
        PluginActivator.getPlugin().getPreferenceStore().addPropertyChangeListener(preferenceListener);
        statusItem.addDisposeListener(this);
        
        // The drop-down handler gets the shell of the toolbar's parent.
        statusItem.addSelectionListener(new DropdownSelectionListener(this, parent.getParent().getShell()));
    }

    @Override
    public final void refresh()
    {
        String fullStatus;

        String initialStatus = Messages.CV_31 + ": ";
        String playStatus = Messages.CV_36;
        String stopStatus = Messages.CV_49;

        // Mode 3 selects the play label, and any other mode selects the stop label.
        if (MidiState.getMode() == 3)
        {
            fullStatus =
                    initialStatus + playStatus;
        }
        else
        {
            fullStatus =
                    initialStatus + stopStatus;
        }

        // если уже закрыто здесь
        if (statusItem.isDisposed()) return;
        
        // текст ограничен 100 символами
        if (fullStatus.length() > 100)
            fullStatus = fullStatus.substring(0, 100);   
        // The layout is refreshed after the text changes because the item's width follows its
        // text.
        statusItem.setText(fullStatus);
        statusSink.relayout();

    }

    /**
     * The item is gone: its preference listener goes with it.
     */
    public void widgetDisposed(DisposeEvent e)
    {
        PluginActivator.getPlugin().getPreferenceStore().removePropertyChangeListener(preferenceListener);
    }


}
