// Stand-in for the application framework's Task: a SwingWorker with result hooks, a message property
// and an InputBlocker that blocks input while the task runs.
package org.jdesktop.application;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public abstract class Task<T, V> extends SwingWorker<T, V> {
	public enum BlockingScope {
		NONE, ACTION, COMPONENT, WINDOW, APPLICATION
	}

	private final Application application;
	private InputBlocker inputBlocker;
	private String message;
	private boolean blocked;

	public Task(Application application) {
		this.application = application;
		// "state" events arrive on the EDT; a task cancelled before it starts never reaches STARTED.
		addPropertyChangeListener(e -> {
			if ("state".equals(e.getPropertyName()) && e.getNewValue() == StateValue.STARTED) {
				block();
			}
		});
	}

	public final Application getApplication() {
		return application;
	}

	public void setInputBlocker(InputBlocker b) {
		inputBlocker = b;
	}

	public InputBlocker getInputBlocker() {
		return inputBlocker;
	}

	protected void setMessage(String message) {
		String old = this.message;
		this.message = message;
		firePropertyChange("message", old, message);
	}

	protected void succeeded(T result) {
	}

	protected void failed(Throwable cause) {
		cause.printStackTrace();
	}

	protected void cancelled() {
	}

	protected void finished() {
	}

	/** Runs the hooks on the EDT, then unblocks (blocking first if the task never ran). */
	@Override
	protected final void done() {
		try {
			if (isCancelled()) {
				cancelled();
			} else {
				try {
					succeeded(get());
				} catch (ExecutionException e) {
					failed(e.getCause());
				} catch (InterruptedException e) {
					failed(e);
				}
			}
			finished();
		} finally {
			block();
			if (inputBlocker != null) {
				inputBlocker.unblock();
			}
		}
	}

	// Blocks at most once; a STARTED event that comes after done() finds the task already blocked.
	private void block() {
		if (!blocked) {
			blocked = true;
			if (inputBlocker != null) {
				inputBlocker.block();
			}
		}
	}

	public abstract static class InputBlocker {
		private final Task task;
		private final BlockingScope scope;
		private final Object target;
		private final ApplicationAction action;

		public InputBlocker(Task task, BlockingScope scope, Object target) {
			this(task, scope, target, null);
		}

		public InputBlocker(Task task, BlockingScope scope, Object target, ApplicationAction action) {
			this.task = task;
			this.scope = scope;
			this.target = target;
			this.action = action;
		}

		public Task getTask() {
			return task;
		}

		public BlockingScope getScope() {
			return scope;
		}

		public Object getTarget() {
			return target;
		}

		public ApplicationAction getAction() {
			return action;
		}

		protected abstract void block();

		protected abstract void unblock();
	}
}
