// Stand-in for the application framework's Action annotation: marks a method as an action.
package org.jdesktop.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
	String name() default "";

	Task.BlockingScope block() default Task.BlockingScope.NONE;

	ApplicationAction.Kind kind() default ApplicationAction.Kind.NORMAL;
}
