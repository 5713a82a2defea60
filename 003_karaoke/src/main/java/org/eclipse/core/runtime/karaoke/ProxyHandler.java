package org.eclipse.core.runtime.karaoke;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Behind each ProxyFactory proxy: the Listenable calls add and remove listeners, every call of the
 * proxied interface goes to each listener in the order they were added. A listener that throws is
 * logged and the others still get the call.
 */
final class ProxyHandler implements InvocationHandler {

	private final Class<?> type;

	private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

	ProxyHandler(Class<?> type) {
		this.type = type;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Listenable.class) {
			if (method.getName().equals("addListener")) listeners.addIfAbsent(args[0]);
			else listeners.remove(args[0]);
			return null;
		}
		if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
		for (Object listener : listeners) {
			try {
				method.invoke(listener, args);
			} catch (InvocationTargetException e) {
				ProxyFactory.log.error(type.getName() + "." + method.getName(), e.getCause());
			}
		}
		return null;
	}
}
