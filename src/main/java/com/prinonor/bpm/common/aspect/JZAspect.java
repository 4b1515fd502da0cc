/*
 * Marker annotation with no members, readable by reflection at runtime on types, methods and
 * constructors.
 */
package com.prinonor.bpm.common.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE,ElementType.METHOD,ElementType.CONSTRUCTOR })
public @interface JZAspect {
}
