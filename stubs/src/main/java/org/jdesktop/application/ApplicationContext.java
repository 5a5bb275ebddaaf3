// Stand-in for the application framework's ApplicationContext: the application's resources and action maps.
package org.jdesktop.application;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ActionMap;

public class ApplicationContext {
	private final Application application;
	private ResourceMap resourceMap;
	// Keyed by the target itself (weak keys); the callers' targets keep Object's identity equals.
	private final Map<Object, ActionMap> actionMaps = new WeakHashMap<>();

	ApplicationContext(Application application) {
		this.application = application;
	}

	public synchronized ResourceMap getResourceMap() {
		if (resourceMap == null) {
			resourceMap = new ResourceMap(application.getClass());
		}
		return resourceMap;
	}

	/** One ApplicationAction per @Action method of the target's class, keyed by the action's name. */
	public synchronized ActionMap getActionMap(Object target) {
		return actionMaps.computeIfAbsent(target, k -> {
			ActionMap map = new ActionMap();
			for (Method m : target.getClass().getMethods()) {
				Action a = m.getAnnotation(Action.class);
				if (a != null) {
					map.put(a.name().isEmpty() ? m.getName() : a.name(), new ApplicationAction(target, m, a));
				}
			}
			return map;
		});
	}
}
