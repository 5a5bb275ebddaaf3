// Stand-in for the application framework's ApplicationAction: a Swing action that invokes an @Action method
// and executes the Task it returns, blocking input while it runs.
package org.jdesktop.application;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ApplicationAction extends AbstractAction {
	public enum Kind {
		NORMAL, ABOUT
	}

	public interface InputBlockerFactory {
		Task.InputBlocker createInputBlocker(Task task, Task.BlockingScope scope, Object target, ApplicationAction action);
	}

	private static InputBlockerFactory inputBlockerFactory;

	private final Object target;
	private final Method method;
	private final Action annotation;

	public ApplicationAction(Object target, Method method, Action annotation) {
		this.target = target;
		this.method = method;
		this.annotation = annotation;
	}

	public static void setInputBlockerFactory(InputBlockerFactory f) {
		inputBlockerFactory = f;
	}

	public Task.BlockingScope getBlockingScope() {
		return annotation.block();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object result;
		try {
			// Only a method taking the ActionEvent or nothing is invoked here, while the
			// framework's ApplicationAction also fills arguments marked with @Action.Parameter.
			result = method.getParameterCount() == 1 ? method.invoke(target, e) : method.invoke(target);
		} catch (InvocationTargetException ex) {
			Throwable cause = ex.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
		if (!(result instanceof Task)) {
			return;
		}
		Task<?, ?> task = (Task<?, ?>) result;
		Task.BlockingScope scope = getBlockingScope();
		if (scope != Task.BlockingScope.NONE && inputBlockerFactory != null && task.getInputBlocker() == null) {
			task.setInputBlocker(inputBlockerFactory.createInputBlocker(task, scope, blockTarget(scope, e), this));
		}
		// The task runs directly here, while the framework's ApplicationAction hands it to the
		// context's TaskService.
		task.execute();
	}

	private Object blockTarget(Task.BlockingScope scope, ActionEvent e) {
		Component source = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		switch (scope) {
		case ACTION:
			return this;
		case COMPONENT:
			return source;
		case WINDOW:
			Object w = source != null ? SwingUtilities.getWindowAncestor(source) : null;
			Application app = Application.getInstance();
			if (w == null && app instanceof SingleFrameApplication) {
				w = ((SingleFrameApplication) app).getMainFrame();
			}
			return w;
		default:
			return Application.getInstance();
		}
	}
}
