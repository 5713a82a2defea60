/*
 * Workbench advisor that opens windows through WindowAdvisor with the kko.prsp perspective and
 * keeps workbench state in its own workbench.xml file under the plugin's state location.
 * preStartup reads that file and feeds the memento to restoreState. postShutdown builds a memento
 * through saveState and writes it to the file. Besides the workbench's own state, the memento
 * holds two volume levels and the registration fields.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Советник рабочего окружения: задает перспективу и сохраняет/восстанавливает состояние. 
 */
public final class WorkbenchAdvisorImpl extends WorkbenchAdvisor
{
    /**
     * Возвращает советника для окна рабочего окружения.
     */
    @Override
    public final WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer configurer)
    {
        return new WindowAdvisor(configurer);
    }

    public final String getInitialWindowPerspectiveId()
    {
        return "kko.prsp";
    }

    @Override
	public final void initialize(IWorkbenchConfigurer configurer)
    {
        super.initialize(configurer);
        // This workbench calls neither saveState nor restoreState: preStartup and postShutdown do.
        configurer.setSaveAndRestore(true);
    }

    /**
     * Restores the state saved at the last shutdown before the views open.
     */
    @Override
    public final void preStartup()
    {
        super.preStartup();
        // A missing file is skipped silently, and an unreadable one is only logged, so current
        // values stay as they are.
        restoreState(getStateFile());
    }

    @Override
    public final void postShutdown()
    {
        // The state is written before the superclass shutdown step. The playlist model is also
        // saved as part of saveState.
        saveState(getStateFile());
        super.postShutdown();
    }

    private static File getStateFile()
    {
        // The path is <plugin state location>/workbench.xml, and it needs a started plugin, since
        // getPlugin() is dereferenced directly.
        return PluginActivator.getPlugin().getStateLocation().append("workbench.xml").toFile();
    }

    /**
     * Writes the memento that saveState fills to the file.
     */
    final void saveState(File file)
    {
        // The memento is filled completely before the file is opened, so an exception from
        // saveState(IMemento) leaves the previous file untouched.
        XMLMemento memento = XMLMemento.createWriteRoot("workbench");
        saveState(memento);
        // FileOutputStream truncates any earlier file. try-with-resources closes the writer even
        // when save fails, and I/O errors are logged, not thrown.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
        {
            memento.save(writer);
        }
        catch (IOException e)
        {
            Log.logStatus(e);
        }
    }

    /**
     * Hands the memento in the file to restoreState; without the file nothing changes.
     */
    final void restoreState(File file)
    {
        // Reading uses UTF-8, the same encoding used for writing, so non-ASCII registration names
        // survive a round trip.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8"))
        {
            restoreState(XMLMemento.createReadRoot(reader));
        }
        catch (FileNotFoundException e)
        {
            // nothing saved yet
        }
        catch (IOException | WorkbenchException e)
        {
            // A malformed file surfaces as a WorkbenchException from createReadRoot, which is
            // logged, and no values are changed.
            Log.logStatus(e);
        }
    }

    /**
     * Сохраняет плейлист, громкость и регистрационные данные.
     */
    @Override
	public final IStatus saveState(IMemento memento)
    {
        // The playlist is saved first and independently of the memento, even when the memento is
        // null.
        PlaylistModel.getInstance().save();
        IStatus status = super.saveState(memento);
        // A null memento gets the superclass status back with none of the keys below written.
        if (memento == null)
        {
            return status;
        }
        // The keys written here, selectedVolume, volume, kkoAKey, owner, ownerLastName and email,
        // must match the keys that restoreState reads.
        memento.putInteger("selectedVolume", MidiRouter.getInstance().getVolume());
        memento.putInteger("volume", PlaybackTransport.getVolume());
        
        memento.putString("kkoAKey", RegistrationData.getInstance().serialKey);
        memento.putString("owner", RegistrationData.getInstance().firstName);
        memento.putString(
                "ownerLastName", RegistrationData.getInstance().lastName);
        memento.putString("email", RegistrationData.getInstance().email);
        
        return status;
    }
    
    @Override
	public final IStatus restoreState (IMemento memento)
    {
        // The superclass state is restored before the custom keys. A null memento makes the first
        // getInteger throw NullPointerException, which the catch treats as no saved state.
        IStatus status = super.restoreState (memento);
        try {
        // A missing integer key leaves that volume unchanged. For example, a file holding only
        // volume sets PlaybackTransport and leaves MidiRouter at its current level.
        if (memento.getInteger("selectedVolume") != null)
            MidiRouter.getInstance().setVolume(memento.getInteger("selectedVolume").intValue());
        if (memento.getInteger("volume") != null)
            PlaybackTransport.getInstance().setVolume(memento.getInteger("volume").intValue());
        // The registered flag is reset to false on every restore before the stored key and names
        // are loaded.
        LicenseManager.getInstance().setRegistered(false);
        // getString returns null for a missing key, so any absent field is overwritten with null
        // instead of being kept.
        RegistrationData.getInstance().serialKey = memento.getString("kkoAKey");
        RegistrationData.getInstance().firstName = memento.getString("owner");
        RegistrationData.getInstance().lastName = memento.getString("ownerLastName");
        RegistrationData.getInstance().email = memento.getString("email");
        }
	    catch (NullPointerException e) {
            // сохраненного состояния нет -- оставляем значения по умолчанию
        }
        return status;
    }

}
