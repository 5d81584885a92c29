/* Stand-in for the com.twy.network library (not served): @GET marks an IServices method as an HTTP GET.
 * The value is an absolute URL (starting with "http") or a path appended to Net.baseUrl; empty means baseUrl itself. */
package com.twy.network.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value() default "";
}
