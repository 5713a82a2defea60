package org.eclipse.core.runtime.karaoke;

import java.util.Map;

/**
 * Адаптер для получения сообщений.
 */
public interface KkoEventSink
{

    /**
     * Обработчик события.
     *
     * @param event
     */
    public abstract void dispatch(ProgressEvent event);

    /**
     * Обработчик для сообщения о позиции в миллисекундах.
     * 
     * @param mseconds
     * @param gap
     */
    public void scheduleAt(int mseconds, long gap);

    /**
     * Обработчик для сообщения с набором пар (ключ, значение).
     * 
     * @param prefsMap
     */
    public void applyOptions(Map prefsMap);

}
